/*
 * Declares a single boolean check run against a given USB serial port.
 */
package com.huawei.smarthome.driver.dongle;

import com.huawei.smarthome.driver.usb.IUsbSerialPort;

public interface IDongleDeviceDetector {
    boolean detect(IUsbSerialPort usbSerialPort);
}
