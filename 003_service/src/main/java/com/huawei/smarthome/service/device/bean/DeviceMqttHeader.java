/*
 * Holds the notifyType string from a device status report header.
 */
package com.huawei.smarthome.service.device.bean;

/**
 * 设备状态上报信息 Header
 */
public class DeviceMqttHeader {
    private String notifyType;

    public String getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }
}
