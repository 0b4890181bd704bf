package com.huawei.smarthome.driver.zigbee.zdo;

/**
 * A device's ZDO power descriptor.
 */
public interface IPowerDescriptor {
}
