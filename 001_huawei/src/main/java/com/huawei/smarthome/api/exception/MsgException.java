/*
 * Carries an int error code alongside the message; the code is fixed at construction and toString
 * shows it in brackets before the message.
 */
package com.huawei.smarthome.api.exception;

/**
 * A failure that carries an error code (e.g. the storage codes of StorageErrorCode) and a message.
 */
public class MsgException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public MsgException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        // Code 5 with message "full" gives "com.huawei.smarthome.api.exception.MsgException: [5]
        // full"; a subclass shows its own class name instead.
        return getClass().getName() + ": [" + errorCode + "] " + getMessage();
    }
}
