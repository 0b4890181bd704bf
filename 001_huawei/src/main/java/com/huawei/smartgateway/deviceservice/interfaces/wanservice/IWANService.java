/*
 * Declares a single query that returns WAN interface statistics as a String.
 */
package com.huawei.smartgateway.deviceservice.interfaces.wanservice;

public interface IWANService {
    String wanGetIfStats();
}
