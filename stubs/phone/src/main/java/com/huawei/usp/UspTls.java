// Stands in for the phone app's cloud SDK TLS module (com.huawei.usp.UspTls).
package com.huawei.usp;

public class UspTls {
    private static final UspObjects OBJECTS = new UspObjects();

    public static void initial() {
        OBJECTS.initial();
    }
}
