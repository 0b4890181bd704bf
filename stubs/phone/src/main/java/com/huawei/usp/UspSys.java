// Stands in for the phone app's cloud SDK system entry (com.huawei.usp.UspSys): starts an SDK
// instance and hands out the ids of the objects its modules allocate.
package com.huawei.usp;

import com.huawei.uspos.android.UspOsAndroid;

public class UspSys {
    private static int sInstanceId;
    private static int sLastObjectId;
    private static String sLogPath;

    public static synchronized void initial(String logPath, String dumpPath, UspOsAndroid os) {
        if (sInstanceId == 0) {
            sInstanceId = 1;
        }
        sLogPath = logPath;
    }

    /** The id of the instance that initial started, 0 before. */
    public static synchronized int getInitialInstanceId() {
        return sInstanceId;
    }

    public static void keepAlive() {
    }

    static synchronized int allocObjectId() {
        return ++sLastObjectId;
    }

    static synchronized String getLogPath() {
        return sLogPath;
    }
}
