package com.huawei.smarthome.driver.ip;

import com.huawei.smarthome.driver.IDeviceDriver;

/**
 * Marker type grouping IP-based drivers.
 */
public interface IIPDeviceDriver extends IDeviceDriver {

}
