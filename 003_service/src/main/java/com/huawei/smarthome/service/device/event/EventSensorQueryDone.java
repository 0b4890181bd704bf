/*
 * Event signalling that a sensor list query finished; it keeps the given device list reference,
 * requiring an ArrayList but exposing it as a List.
 */
package com.huawei.smarthome.service.device.event;

import com.huawei.smarthome.service.base.db.bean.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * 主动查询传感器列表结束通知
 */
public class EventSensorQueryDone {
    private List<Device> deviceList;

    public EventSensorQueryDone(ArrayList<Device> deviceList) {
        this.deviceList = deviceList;
    }

    public List<Device> getDeviceList() {
        return deviceList;
    }
}
