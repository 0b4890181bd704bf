/*
 * Pairs an MQTT header with an MQTT body as one payload object; the two parts are set and read
 * separately, and neither is checked for null.
 */
package com.huawei.smarthome.service.user.bean;

/**
 * 接口MQTT Payload
 *
 */
public class UserMqttPayload {
    /**
     * MQTT头部
     */
    private UserMqttHeader header;

    /**
     * MQTT Body
     */
    private UserMqttBody body;

    public UserMqttHeader getHeader() {
        return header;
    }

    public void setHeader(UserMqttHeader header) {
        this.header = header;
    }

    public UserMqttBody getBody() {
        return body;
    }

    public void setBody(UserMqttBody body) {
        this.body = body;
    }
}
