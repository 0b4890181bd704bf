/*
 * Joins the device driver and device discoverer contracts into one type and adds nothing else.
 */
package com.huawei.smarthome.driver.dongle;

import com.huawei.smarthome.driver.IDeviceDiscoverer;
import com.huawei.smarthome.driver.IDeviceDriver;

public interface IUsbDongleDriver extends IDeviceDriver, IDeviceDiscoverer {
}
