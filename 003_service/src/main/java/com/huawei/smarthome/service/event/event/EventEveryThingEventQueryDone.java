/*
 * Carries no data; its type alone is the whole message.
 */
package com.huawei.smarthome.service.event.event;

/**
 * 全部事件查询完成
 */
public class EventEveryThingEventQueryDone {

    public EventEveryThingEventQueryDone() {
    }

}
