package com.huawei.smarthome.driver.zigbee.zdo;

/**
 * The ZDO simple descriptor of one endpoint of a device.
 */
public interface ISimpleDescriptor {
}
