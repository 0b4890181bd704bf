/*
 * Event carrying a device whose portrait details changed; the device reference is fixed at
 * construction.
 */
package com.huawei.smarthome.service.device.event;

import com.huawei.smarthome.service.base.db.bean.Device;

/**
 * 设备头像（附加信息）变更通知
 */
public class EventUpdateScopeSensorPortrait {
    private Device device;

    public EventUpdateScopeSensorPortrait(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }
}
