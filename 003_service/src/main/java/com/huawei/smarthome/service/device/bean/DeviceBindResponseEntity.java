/*
 * Carries the device id and activation flag from a bind or activation-status reply; activated
 * reads false until set.
 */
package com.huawei.smarthome.service.device.bean;

/**
 * 绑定设备与查询设备激活状态的响应内容
 */
public class DeviceBindResponseEntity {
    private String deviceId;

    private boolean activated;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }
}
