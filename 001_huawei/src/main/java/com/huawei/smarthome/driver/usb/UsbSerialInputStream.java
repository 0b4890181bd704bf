/*
 * Abstract reader of bytes from a USB serial port, with single-byte and buffered reads; it is a
 * standalone base class, not a java.io.InputStream.
 */
package com.huawei.smarthome.driver.usb;

import java.io.IOException;

public abstract class UsbSerialInputStream {

    public abstract int read() throws IOException;

    public abstract int read(byte[] buffer, int offset, int length) throws IOException;

    public abstract void close();
}
