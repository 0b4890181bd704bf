/*
 * Wraps a single DeviceEvent in a final field, fixed by the constructor, so receivers read it
 * through getDeviceEvent.
 */
package com.huawei.smarthome.service.event.event;

import com.huawei.smarthome.service.base.db.bean.DeviceEvent;

/**
 * 推送设备事件
 */
public class EventPushDeviceEvent {
    private final DeviceEvent deviceEvent;

    public EventPushDeviceEvent(DeviceEvent deviceEvent) {
        this.deviceEvent = deviceEvent;
    }

    public DeviceEvent getDeviceEvent() {
        return deviceEvent;
    }
}
