/*
 * Bean for a device status report message that pairs a header with a body; setters store their
 * arguments unchecked, and unset parts stay null.
 */
package com.huawei.smarthome.service.device.bean;

/**
 * 设备状态上报信息 Payload
 */
public class DeviceMqttPayload {
    private DeviceMqttHeader header;
    private DeviceMqttBody body;

    public DeviceMqttHeader getHeader() {
        return header;
    }

    public void setHeader(DeviceMqttHeader header) {
        this.header = header;
    }

    public DeviceMqttBody getBody() {
        return body;
    }

    public void setBody(DeviceMqttBody body) {
        this.body = body;
    }
}
