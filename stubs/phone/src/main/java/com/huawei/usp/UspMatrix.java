// Stands in for the phone app's cloud SDK cloud-request module (com.huawei.usp.UspMatrix): request
// objects, the callback for answers and pushes, and the bytes of the last binary answer.
package com.huawei.usp;

public class UspMatrix {
    private static final UspObjects OBJECTS = new UspObjects();
    private static byte[] sLastBytes;

    public static void initial() {
        OBJECTS.initial();
    }

    public static void setCallback(UspSysCb cb) {
        OBJECTS.setCallback(cb);
    }

    public static void loginAddPlugin(int priority) {
        OBJECTS.addPlugin(priority);
    }

    public static int objAlloc(int inst, int srcId) {
        return OBJECTS.alloc(srcId);
    }

    public static void objFree(int id) {
        OBJECTS.free(id);
    }

    /** The body bytes of the last binary answer (a verify-code image), null before one came. */
    public static synchronized byte[] jbyteEncrypt() {
        return sLastBytes;
    }
}
