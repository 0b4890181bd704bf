/*
 * Pairs an event push header with the event body, which is kept as unparsed text; both stay null
 * until set.
 */
package com.huawei.smarthome.service.event.bean;

/**
 * 事件推送消息 Payload，body 为事件的 JSON 文本
 */
public class EventMqttPayload {
    private EventMqttHeader header;

    private String body;

    public EventMqttHeader getHeader() {
        return header;
    }

    public void setHeader(EventMqttHeader header) {
        this.header = header;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
