// Stands in for the phone app's cloud SDK push module (com.huawei.usp.UspMqtt).
package com.huawei.usp;

public class UspMqtt {
    private static final UspObjects OBJECTS = new UspObjects();

    public static void initial() {
        OBJECTS.initial();
    }

    public static void loginAddPlugin(int priority) {
        OBJECTS.addPlugin(priority);
    }
}
