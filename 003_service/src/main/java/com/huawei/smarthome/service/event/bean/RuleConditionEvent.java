/*
 * Serializable condition entry of a rule event: the service, device id, device name and device
 * type that matched, plus a duration. The strings are unchecked and may stay null. The duration is
 * a primitive int, so an absent value reads as zero.
 */
package com.huawei.smarthome.service.event.bean;

import java.io.Serializable;

/**
 * 规则事件中的条件
 */
public class RuleConditionEvent implements Serializable {
    private String serviceId;

    private String deviceId;

    private String deviceName;

    private String deviceType;

    /**
     * No unit or range is enforced; a negative value is stored as given.
     */
    private int duration;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
