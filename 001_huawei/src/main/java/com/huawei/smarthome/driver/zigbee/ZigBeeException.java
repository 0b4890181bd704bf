/*
 * Checked exception for a failed ZigBee operation, with a message and optionally the underlying
 * cause.
 */
package com.huawei.smarthome.driver.zigbee;

/**
 * A failed ZigBee operation.
 */
public class ZigBeeException extends Exception {
    private static final long serialVersionUID = 1L;

    public ZigBeeException(String message) {
        super(message);
    }

    public ZigBeeException(String message, Throwable cause) {
        super(message, cause);
    }
}
