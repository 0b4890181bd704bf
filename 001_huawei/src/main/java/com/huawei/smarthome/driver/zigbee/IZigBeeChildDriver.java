/*
 * Child driver that is told about device lifecycle events and about messages received from a
 * device.
 */
package com.huawei.smarthome.driver.zigbee;

import com.huawei.smarthome.driver.mcdriver.IChildDriver;

public interface IZigBeeChildDriver extends IChildDriver {
    void notify(EventType eventType, IZigBeeDevice device);
    void recieved(IZigBeeDevice device, IZigBeeMessage message);

    /**
     * Kinds of device event passed to notify.
     */
    enum EventType {
        ANNOUNCE, ONLINE, OFFLINE, LEAVE, CHANGE
    }
}
