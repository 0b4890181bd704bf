/*
 * Event carrying the device whose vehicle location information has been returned; the device is
 * fixed at construction.
 */
package com.huawei.smarthome.service.device.event;

import com.huawei.smarthome.service.base.db.bean.Device;

/**
 * 通知车辆位置地址信息返回
 */
public class EventCarLocationUpdate {
    private Device device;

    public EventCarLocationUpdate(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }
}
