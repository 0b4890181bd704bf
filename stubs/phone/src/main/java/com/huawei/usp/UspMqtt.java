// Stands in for the phone app's cloud SDK push module (com.huawei.usp.UspMqtt).
package com.huawei.usp;

public class UspMqtt {
    public static void initial() {
    }

    public static void loginAddPlugin(int priority) {
    }
}
