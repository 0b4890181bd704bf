/*
 * Task reports this when the entity's sensor is offline at start; getMessage returns fixed text.
 */
package com.huawei.smarthome.service.base.frame.asyncoperate;

/**
 * 设备不在线错误异常<br>
 * 
 */
public class SensorOfflineError extends TaskError {
    private static final long serialVersionUID = 1L;

    @Override
    public String getMessage() {
        return "sensor offline error";
    }
}
