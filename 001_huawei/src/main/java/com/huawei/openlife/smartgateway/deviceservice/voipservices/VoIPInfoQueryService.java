/*
 * Declares a single query that returns POTS information as a String.
 */
package com.huawei.openlife.smartgateway.deviceservice.voipservices;

public interface VoIPInfoQueryService {
    String getPOTSInfo();
}
