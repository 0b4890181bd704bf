/*
 * Serializable action entry of a rule event. It holds the event type, the target service and
 * device (id, name and type), a data string, a result string and a start time. All eight fields
 * are unchecked strings with plain accessors. Its device fields match SensorEventEntity and
 * ManualEventEntity. The result and start time are added, and together with the device name they
 * are the values SimpleCameraRecordInfo keeps.
 */
package com.huawei.smarthome.service.event.bean;

import java.io.Serializable;

/**
 * 规则事件中的动作
 */
public class RuleActionEvent implements Serializable {
    private String eventType;

    private String serviceId;

    private String deviceId;

    private String deviceName;

    private String deviceType;

    private String data;

    private String result;

    /**
     * Kept as text; no time format is parsed or checked here.
     */
    private String startTime;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
