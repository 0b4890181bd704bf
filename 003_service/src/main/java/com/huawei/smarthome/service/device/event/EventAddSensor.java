/*
 * Event that announces an added sensor device, carrying the device and where the news came from.
 * The source starts as EventUpdateSensor's MQTT constant and is the only field that can change
 * after construction.
 */
package com.huawei.smarthome.service.device.event;

import com.huawei.smarthome.service.base.db.bean.Device;

public class EventAddSensor {
    private int source;
    private Device device;

    /**
     * Source defaults to EventUpdateSensor.SOURCE_MQTT; a real-time query sets it afterwards.
     */
    public EventAddSensor(Device device) {
        this.source = EventUpdateSensor.SOURCE_MQTT;
        this.device = device;
    }

    /**
     * Call this before posting, because subscribers read source from this same object.
     */
    public void setSource(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }

    public Device getDevice() {
        return device;
    }
}
