/*
 * Event carrying the device that was renamed; the device is set once at construction.
 */
package com.huawei.smarthome.service.device.event;

import com.huawei.smarthome.service.base.db.bean.Device;

public class EventRenameSensor {
    private Device device;

    public EventRenameSensor(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }
}
