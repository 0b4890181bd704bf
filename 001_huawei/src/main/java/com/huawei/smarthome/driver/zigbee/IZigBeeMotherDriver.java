/*
 * Mother driver that looks up a ZigBee device by its serial number.
 */
package com.huawei.smarthome.driver.zigbee;

import com.huawei.smarthome.driver.mcdriver.IMotherDriver;

public interface IZigBeeMotherDriver extends IMotherDriver {
    IZigBeeDevice getDevice(String sn);
}
