package com.huawei.smarthome.driver.zigbee.zdo;

/**
 * An entry of a device's ZDO binding table.
 */
public interface IBindingEntry {
}
