/*
 * Fixed names of the party a failure is attributed to; NULL has the same text as Reason.NULL.
 */
package com.huawei.smarthome.service.boundmaster.constants;

/**
 * 谁失败
 */
public interface SubjectType {
    String NULL = "Null";
    String APP = "APP";
    String AGENT = "AGENT";
    String UDS = "UDS";
    String IOT_SMARTHOME = "IOT SMARTHOME";
    String IOT_PLATFORM = "IOT PLATFORM";
    String GATEWAY = "GATEWAY";
    String NETWORK = "NETWORK";
}
