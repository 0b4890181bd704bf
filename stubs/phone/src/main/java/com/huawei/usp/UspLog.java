// Stands in for the phone app's cloud SDK log (com.huawei.usp.UspLog): writes to the Android log
// and keeps the lines in memory until flush appends them to usp.log in the SDK's log folder.
package com.huawei.usp;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

public class UspLog {
    private static final StringBuilder LINES = new StringBuilder();
    private static final Map<String, int[]> FILTERS = new HashMap<>();

    public static void d(String tag, String msg) {
        keep("D", tag, msg);
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        keep("I", tag, msg);
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        keep("W", tag, msg);
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        keep("E", tag, msg);
        Log.e(tag, msg);
    }

    /** Keeps the flags given for the filter keys (several keys split by ';'). */
    public static synchronized void addFilter(String keys, int type, int filterFlag, int saveFlag, int mask) {
        for (String key : keys.split(";")) {
            FILTERS.put(key, new int[] {type, filterFlag, saveFlag, mask});
        }
    }

    public static synchronized void flush() {
        String path = UspSys.getLogPath();
        if (path == null || LINES.length() == 0) {
            return;
        }
        try (Writer writer = new FileWriter(new File(path, "usp.log"), true)) {
            writer.write(LINES.toString());
            LINES.setLength(0);
        } catch (IOException e) {
            Log.e("UspLog", "flush: " + e.getMessage());
        }
    }

    private static synchronized void keep(String level, String tag, String msg) {
        LINES.append(System.currentTimeMillis()).append(' ').append(level).append('/').append(tag)
                .append(": ").append(msg).append('\n');
    }
}
