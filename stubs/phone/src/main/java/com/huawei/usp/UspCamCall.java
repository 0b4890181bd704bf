// Stands in for the phone app's cloud SDK camera call module (com.huawei.usp.UspCamCall): call
// objects and the callback for call events.
package com.huawei.usp;

public class UspCamCall {
    private static final UspObjects OBJECTS = new UspObjects();

    public static void initial() {
        OBJECTS.initial();
    }

    public static void setCallback(UspSysCb cb) {
        OBJECTS.setCallback(cb);
    }

    public static int objAlloc(int inst, int srcId) {
        return OBJECTS.alloc(srcId);
    }
}
