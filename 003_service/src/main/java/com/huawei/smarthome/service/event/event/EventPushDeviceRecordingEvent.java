/*
 * Carries one DeviceRecordingEvent, held in a final field set by the constructor. There is no
 * setter, so an instance keeps referring to the object it was built with.
 */
package com.huawei.smarthome.service.event.event;

import com.huawei.smarthome.service.base.db.bean.DeviceRecordingEvent;

/**
 * 上报设备记录事件结果
 */

public class EventPushDeviceRecordingEvent {
    private final DeviceRecordingEvent deviceRecordingEvent;

    public EventPushDeviceRecordingEvent(DeviceRecordingEvent deviceRecordingEvent) {
        this.deviceRecordingEvent = deviceRecordingEvent;
    }

    public DeviceRecordingEvent getDeviceRecordingEvent() {
        return deviceRecordingEvent;
    }
}
