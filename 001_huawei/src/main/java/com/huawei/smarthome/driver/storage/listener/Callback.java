package com.huawei.smarthome.driver.storage.listener;

import com.huawei.smarthome.driver.storage.exception.ActionException;

/**
 * Callback method
 *
 */
public interface Callback<T> {
    /**
     * The result of the deal
     *
     * @param result The result of the execution
     */
    void handle(T result);

    /**
     * abnormal
     *
     * @param exception ActionException
     */
    void exception(ActionException exception);
}
