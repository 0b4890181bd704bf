package com.huawei.smarthome.driver.zigbee.zdo;

/**
 * A device's ZDO node descriptor.
 */
public interface INodeDescriptor {
}
