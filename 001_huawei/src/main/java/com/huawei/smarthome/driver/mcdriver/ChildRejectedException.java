package com.huawei.smarthome.driver.mcdriver;

/**
 * The Mother device driver call addChild interface, if the device does not meet
 * the access requirements, can throw this exception.
 *
 */
public class ChildRejectedException extends Exception {
    /**
     * Thrown by an IMotherDriver addChild overload to refuse a child; it is checked, so callers
     * must handle the refusal.
     */
    public ChildRejectedException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause when a rejection comes from another error.
     */
    public ChildRejectedException(String message, Throwable cause) {
        super(message, cause);
    }
}
