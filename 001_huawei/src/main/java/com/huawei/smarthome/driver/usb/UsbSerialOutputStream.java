/*
 * Abstract writer of bytes to a serial port; subclasses supply the array writes and flush, and the
 * single-byte write is built on top of them.
 */
package com.huawei.smarthome.driver.usb;

import java.io.IOException;

public abstract class UsbSerialOutputStream {

    /**
     * Only the low eight bits of c are sent, so 0x1FF goes out as 0xFF, through a one-element
     * array write.
     */
    public void write(int c) throws IOException{
      this.write(new byte[]{(byte)c});
    }

    public abstract void write(byte[] buffer) throws IOException;

    public abstract void write(byte[] buffer, int offset, int length) throws IOException;

    public abstract void flush() throws IOException;
}
