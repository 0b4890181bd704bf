/*
 * One action result of a rule event from the newer interface: the service, device id, device name
 * and device type it touched, with its payload as a fastjson JSONObject. The fields are plain and
 * unchecked. Unlike RuleActionEvent, it has no event type, result or start time.
 */
package com.huawei.smarthome.service.event.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * 规则事件（新接口）中的动作结果
 */
public class RegularActionEvent {
    private String serviceId;

    private String deviceId;

    private String deviceName;

    private String deviceType;

    /**
     * Stored and returned by reference, so edits made through getData change this bean too.
     */
    private JSONObject data;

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

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
