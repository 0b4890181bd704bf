package com.huawei.smarthome.driver;

import org.json.JSONObject;

/**
 * Discovery-side events keyed by device serial; offline carries no extra info.
 */
public interface IDiscoverListener {
    /**
     * 设备信息变化上报.
     *
     * @param deviceSn   设备标志符
     * @param deviceInfo 附加设备信息
     */
    void onDiscoverDeviceChanged(String deviceSn, JSONObject deviceInfo);

    /**
     * 设备上线上报.
     *
     * @param deviceSn   设备标志符
     * @param deviceInfo 附加设备信息
     */
    void onDiscoverDeviceOnline(String deviceSn, JSONObject deviceInfo);

    /**
     * 设备离线上报.
     *
     * @param deviceSn 设备标志符
     */
    void onDiscoverDeviceOffline(String deviceSn);

}
