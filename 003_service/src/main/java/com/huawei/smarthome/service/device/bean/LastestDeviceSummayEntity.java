/*
 * Holds the id, type and name of a recently discovered device from the server's reply; all three
 * stay null unless set.
 */
package com.huawei.smarthome.service.device.bean;

/**
 * 最近发现设备的响应内容
 */
public class LastestDeviceSummayEntity {
    private String deviceId;

    private String deviceType;

    private String name;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
