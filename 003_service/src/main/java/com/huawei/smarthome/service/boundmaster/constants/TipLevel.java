package com.huawei.smarthome.service.boundmaster.constants;

/**
 * Log的等级
 */
public interface TipLevel {


    //Error
    String ERROR = "ERROR";

    //Info
    String INFO = "INFO";
}
