package com.huawei.smarthome.driver.zigbee.zdo;

/**
 * A device's ZDO user descriptor.
 */
public interface IUserDescriptor {
}
