/*
 * Declares a result callback: handle receives the typed value, and exception receives an
 * ActionException.
 */
package com.huawei.smarthome.api.device;

import com.huawei.smarthome.api.exception.ActionException;

public interface Callback<T> {

    void handle(T t);

    void exception(ActionException e);

}
