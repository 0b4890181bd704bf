// Stands in for the phone app's cloud SDK login module (com.huawei.usp.UspLogin): login objects,
// the login status callback, and the network and app state the login follows.
package com.huawei.usp;

public class UspLogin {
    private static final UspObjects OBJECTS = new UspObjects();
    private static int sNetState;
    private static int sNetType;
    private static String sIp;
    private static int sAppState;

    public static void initial() {
        OBJECTS.initial();
    }

    public static void setCallback(UspSysCb cb) {
        OBJECTS.setCallback(cb);
    }

    public static int objAlloc(int inst, int srcId) {
        return OBJECTS.alloc(srcId);
    }

    public static void objFree(int id) {
        OBJECTS.free(id);
    }

    public static synchronized void netChange(int state, int type, String ip, String ssid, String apn,
            String reserve1, String reserve2) {
        sNetState = state;
        sNetType = type;
        sIp = ip;
    }

    public static synchronized void stateChange(int state) {
        sAppState = state;
    }
}
