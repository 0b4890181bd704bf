// Stands in for the phone app's cloud SDK protocol module (com.huawei.usp.UspProtocol).
package com.huawei.usp;

public class UspProtocol {
    public static void initial() {
    }
}
