/*
 * Contract for a USB serial port: its input and output byte streams, closing, and a JSON
 * description.
 */
package com.huawei.smarthome.driver.usb;

import org.json.JSONObject;

public interface IUsbSerialPort {
    void close();

    UsbSerialInputStream getInputStream();

    UsbSerialOutputStream getOutputStream();

    JSONObject getSerialPortInfo();
}
