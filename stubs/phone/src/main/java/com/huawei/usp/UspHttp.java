// Stands in for the phone app's cloud SDK HTTP module (com.huawei.usp.UspHttp).
package com.huawei.usp;

public class UspHttp {
    public static void initial() {
    }
}
