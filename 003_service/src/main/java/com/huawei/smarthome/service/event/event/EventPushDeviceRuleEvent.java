/*
 * Holds one DeviceRuleEvent in a final field assigned by the constructor and returned unchanged by
 * getDeviceRuleEvent. A null argument is stored as null.
 */
package com.huawei.smarthome.service.event.event;

import com.huawei.smarthome.service.base.db.bean.DeviceRuleEvent;

/**
 * 上报设备规则事件结果
 */

public class EventPushDeviceRuleEvent {
    private final DeviceRuleEvent deviceRuleEvent;

    public EventPushDeviceRuleEvent(DeviceRuleEvent deviceRuleEvent) {
        this.deviceRuleEvent = deviceRuleEvent;
    }

    public DeviceRuleEvent getDeviceRuleEvent() {
        return deviceRuleEvent;
    }
}
