package com.huawei.smarthome.api.ipc;

import com.huawei.smarthome.api.exception.ActionException;

/**
 * Boolean here is a type parameter name that shadows java.lang.Boolean, so any type can be bound
 * to it.
 */
public interface Callback<Boolean> {

    /**
     * 处理
     * @param t 处理返回结果
     */
    void handle(Boolean t);

    /**
     * 异常
     * @param e 异常
     */
    void exception(ActionException e);
}
