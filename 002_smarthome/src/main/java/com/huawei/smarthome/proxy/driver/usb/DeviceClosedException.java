package com.huawei.smarthome.proxy.driver.usb;

/**
 * 设备被关闭的异常.
 */
public class DeviceClosedException extends RuntimeException {
    /**
     * @param message 异常消息
     * @param cause 引起异常的Exception
     */
    public DeviceClosedException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * @param message 异常消息
     */
    public DeviceClosedException(String message) {
        // read() throws this when the device node vanishes, and the read thread then stops the
        // tty.
        super(message);
    }
}
