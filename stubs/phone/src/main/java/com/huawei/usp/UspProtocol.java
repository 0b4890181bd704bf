// Stands in for the phone app's cloud SDK protocol module (com.huawei.usp.UspProtocol).
package com.huawei.usp;

public class UspProtocol {
    private static final UspObjects OBJECTS = new UspObjects();

    public static void initial() {
        OBJECTS.initial();
    }
}
