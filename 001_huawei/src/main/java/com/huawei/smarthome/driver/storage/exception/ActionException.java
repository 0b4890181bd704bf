/*
 * Unchecked base for storage action failures, which Callback.exception receives.
 */
package com.huawei.smarthome.driver.storage.exception;

/**
 * Storage action exception
 *
 */
public class ActionException extends RuntimeException {

    private static final long serialVersionUID = 1L;
}
