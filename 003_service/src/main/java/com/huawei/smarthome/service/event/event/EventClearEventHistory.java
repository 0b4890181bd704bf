package com.huawei.smarthome.service.event.event;

/**
 * 删除完历史事件
 */
public class EventClearEventHistory {
    /**
     * 无参构造方法
     */
    public EventClearEventHistory() {
    }
}
