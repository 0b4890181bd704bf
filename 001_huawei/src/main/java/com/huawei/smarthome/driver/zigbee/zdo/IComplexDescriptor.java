package com.huawei.smarthome.driver.zigbee.zdo;

/**
 * A device's ZDO complex descriptor.
 */
public interface IComplexDescriptor {
}
