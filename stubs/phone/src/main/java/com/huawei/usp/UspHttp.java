// Stands in for the phone app's cloud SDK HTTP module (com.huawei.usp.UspHttp).
package com.huawei.usp;

public class UspHttp {
    private static final UspObjects OBJECTS = new UspObjects();

    public static void initial() {
        OBJECTS.initial();
    }
}
