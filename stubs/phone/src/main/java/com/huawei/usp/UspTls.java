// Stands in for the phone app's cloud SDK TLS module (com.huawei.usp.UspTls).
package com.huawei.usp;

public class UspTls {
    public static void initial() {
    }
}
