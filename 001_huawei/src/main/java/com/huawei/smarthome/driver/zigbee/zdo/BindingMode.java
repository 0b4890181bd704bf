package com.huawei.smarthome.driver.zigbee.zdo;

/**
 * The kind of target of a ZDO binding entry.
 */
public enum BindingMode {
    /** The target is a device, given by its 64-bit IEEE address. */
    DEVICE,
    /** The target is a group, given by its 16-bit group id. */
    GROUP
}
