/*
 * Declares a single query that returns LAN network information as a String.
 */
package com.huawei.smartgateway.deviceservice.interfaces.lanservice;

public interface ILANService {
    String lanGetNetInfo();
}
