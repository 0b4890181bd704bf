/*
 * Holds one result of running a scene by hand as three strings naming the device, its service and
 * the result text, each null until set.
 */
package com.huawei.smarthome.service.rule.bean;

/**
 * 手动执行场景的响应内容
 */
public class RuleResponseEntity {
    private String deviceId;
    private String serviceId;
    private String result;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
