package com.huawei.smarthome.api.device;

import com.huawei.smarthome.api.exception.ActionException;

import java.util.List;

import org.json.JSONObject;

/**
 * Declares doAction with the same signature as IIoTDeviceService, but the two interfaces are
 * unrelated types.
 */
public interface IIoTDevcieService {

    /**
     * Open the device to access the local area network for a certain time
     *
     * @param duration
     */
    void enableDeviceInclude(int duration);
    /**
     * The device scanned by getDiscoveredDeviceList
     */
    List<JSONObject> getDiscoveredDeviceList();

    /**
     * execution device action
     * @param hdmName  device class
     * @param action   device action name
     */
    JSONObject doAction(String hdmName, String params, JSONObject body, String action) throws ActionException;
}
