package com.huawei.smarthome.driver.mcdriver;

import com.huawei.smarthome.api.exception.ActionException;

/**
 * Counterpart of IReceiver; the type and data sent here are what onDataReceive gets.
 */
public interface ISender {

    /**
     * Send data to the driver
     *
     * @param type Driver-defined data send type
     * @param data Driver-defined data content (POJO, Map, List)
     * @return the response
     */
    Object sendData(String type, Object data) throws ActionException;
}
