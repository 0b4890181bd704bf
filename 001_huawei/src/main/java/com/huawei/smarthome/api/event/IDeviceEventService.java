package com.huawei.smarthome.api.event;

import java.util.List;

/**
 * Listeners can be registered for one product number, a list of them, or with no product filter at
 * all; every method declares NullPointerException.
 */
public interface IDeviceEventService {

    /**
     * add device listener
     */
    void addDeviceListener(String productNo, IDeviceEventListener listener) throws NullPointerException;

    /**
     * remove device listener
     */
    void removeDeviceListener(String productNo, IDeviceEventListener listener) throws NullPointerException;

    /**
     * add device listener
     */
    void addDeviceListener(List<String> productNos, IDeviceEventListener listener) throws NullPointerException;

    /**
     * remove device listener
     */
    void removeDeviceListener(List<String> productNos, IDeviceEventListener listener) throws NullPointerException;

    /**
     * add device listener
     */
    void addDeviceListener(IDeviceEventListener listener) throws NullPointerException;

    /**
     * remove device listener
     */
    void removeDeviceListener(IDeviceEventListener listener) throws NullPointerException;
}
