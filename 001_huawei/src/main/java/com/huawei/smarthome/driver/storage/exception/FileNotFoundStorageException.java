package com.huawei.smarthome.driver.storage.exception;

/**
 * Exception of Not Found Storage
 *
 */
public class FileNotFoundStorageException extends ActionException {
    /**
     * Subclass of the unchecked ActionException, so callers can catch it through the base type.
     */
    private static final long serialVersionUID = 1L;
}
