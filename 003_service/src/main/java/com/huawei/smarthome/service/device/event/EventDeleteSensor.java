/*
 * Event carrying the IDs of sensors to delete; the given list reference is stored and returned
 * unchanged.
 */
package com.huawei.smarthome.service.device.event;

import java.util.List;

public class EventDeleteSensor {
    private List<String> sensorIdList;

    public EventDeleteSensor(List<String> deviceList) {
        this.sensorIdList = deviceList;
    }

    public List<String> getSensorIdList() {
        return sensorIdList;
    }
}
