/*
 * Holds the category string from an event push header.
 */
package com.huawei.smarthome.service.event.bean;

/**
 * 事件推送消息 Header
 */
public class EventMqttHeader {
    private String category;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
