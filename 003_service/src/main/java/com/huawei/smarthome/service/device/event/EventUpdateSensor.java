/*
 * Event carrying an updated sensor device together with a code that says where the update came
 * from.
 */
package com.huawei.smarthome.service.device.event;

import com.huawei.smarthome.service.base.db.bean.Device;

public class EventUpdateSensor {
    private int source;
    private Device device;

    // MQTT 消息上报
    public static final int SOURCE_MQTT = 0;

    // 主动发命令实时查询sensor
    public static final int SOURCE_QUERY_SENSOR_BY_ID = 1;

    /**
     * The source defaults to MQTT, so an update from a real-time query must call setSource with
     * SOURCE_QUERY_SENSOR_BY_ID after construction.
     */
    public EventUpdateSensor(Device device) {
        this.source = SOURCE_MQTT;
        this.device = device;
    }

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
