/*
 * Names the device and the service type that a command reply belongs to. It is Serializable like
 * the matching body, and both fields stay null unless set.
 */
package com.huawei.smarthome.service.device.bean;

import java.io.Serializable;

/**
 * 设备控制命令反馈信息Header
 */
public class DeviceCommandResponseHeader implements Serializable {
    private String deviceId;

    private String serviceType;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
