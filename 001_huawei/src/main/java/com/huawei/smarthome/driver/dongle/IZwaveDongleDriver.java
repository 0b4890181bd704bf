/*
 * Extends IZigbeeDongleDriver, so it carries every inherited member and adds none.
 */
package com.huawei.smarthome.driver.dongle;

public interface IZwaveDongleDriver extends IZigbeeDongleDriver {
}
