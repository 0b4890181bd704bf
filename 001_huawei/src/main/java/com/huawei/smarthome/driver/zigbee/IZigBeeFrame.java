/*
 * Payload of a ZigBee message: a frame ID and the raw frame bytes.
 */
package com.huawei.smarthome.driver.zigbee;

public interface IZigBeeFrame {
    int UNKNWON_ID = -1;

    int getFrameId();
    byte[] getFrameData();
}
