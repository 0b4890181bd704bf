/*
 * Carries the Device whose event query is reported, set once in the constructor and read through
 * getDevice.
 */
package com.huawei.smarthome.service.event.event;

import com.huawei.smarthome.service.base.db.bean.Device;

/**
 * 设备事件查询完成
 */
public class EventDeviceEventQueryDone {
    private Device device;

    public EventDeviceEventQueryDone(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }
}
