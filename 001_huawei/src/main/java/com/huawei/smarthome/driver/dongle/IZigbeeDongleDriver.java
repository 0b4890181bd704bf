/*
 * Subtype of IUsbDongleDriver that declares no members of its own.
 */
package com.huawei.smarthome.driver.dongle;

public interface IZigbeeDongleDriver extends IUsbDongleDriver {
}
