package com.huawei.smarthome.driver.mcdriver;

/**
 * Receiving side of ISender: the same type string and data object arrive here.
 */
public interface IReceiver {
    /**
     * Executed after the device sends data to the driver
     *
     * @param type Data send type, corresponding to ISender's type
     * @param data Corresponding to ISender's data
     * @return the handling result
     */
    Object onDataReceive(String type, Object data);
}
