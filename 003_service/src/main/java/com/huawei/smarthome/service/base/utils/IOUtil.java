/*
 * Releases streams and HTTP connections from finally blocks, doing nothing for null.
 */
package com.huawei.smarthome.service.base.utils;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Closes streams and connections, logging instead of throwing.
 */
public class IOUtil {
    private static final String TAG = "IOUtil";

    private IOUtil() {
    }

    /**
     * A null stream is skipped.
     */
    public static void closeSilently(Closeable closeable) {
        if (null == closeable) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // Swallowing the error keeps a close failure in a finally block from replacing the
            // exception already in flight.
            LogUtil.e(TAG, "closeSilently", e);
        }
    }

    public static void disconnectSilently(HttpURLConnection connection) {
        if (null != connection) {
            connection.disconnect();
        }
    }
}
