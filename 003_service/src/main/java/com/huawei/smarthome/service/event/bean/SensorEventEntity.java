/*
 * Serializable carrier for one device event. It holds the event type and trigger type, the
 * service, device id, device name and device type it concerns, and a data string. It matches
 * ManualEventEntity plus a trigger type. Every field is a plain string with a matching getter and
 * setter, and none is checked, so any of them may stay null.
 */
package com.huawei.smarthome.service.event.bean;

import java.io.Serializable;

/**
 * 设备事件实体
 */
public class SensorEventEntity implements Serializable {
    private String eventType;

    private String triggerType;

    private String serviceId;

    private String deviceId;

    private String deviceName;

    private String deviceType;

    /**
     * Raw text; any parsing is left to whoever reads the bean.
     */
    private String data;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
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
}
