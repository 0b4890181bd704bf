/*
 * Storage action failure subtype that stays unchecked through ActionException.
 */
package com.huawei.smarthome.driver.storage.exception;

/**
 * EOFStorage exception
 *
 */
public class EOFStorageException extends ActionException {

    private static final long serialVersionUID = 1L;
}
