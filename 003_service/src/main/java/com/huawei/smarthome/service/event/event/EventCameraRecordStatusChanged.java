/*
 * Pairs a Device with an int status. Both are set only in the constructor, with no setters, and
 * are read back through the getters.
 */
package com.huawei.smarthome.service.event.event;

import com.huawei.smarthome.service.base.db.bean.Device;

public class EventCameraRecordStatusChanged {
    private Device device;

    private int status;

    public EventCameraRecordStatusChanged(Device device, int status) {
        this.device = device;
        this.status = status;
    }

    public Device getDevice() {
        return device;
    }

    public int getStatus() {
        return status;
    }
}
