package com.huawei.smarthome.driver;

import org.json.JSONObject;

/**
 * onDeviceRemoveFromCache has an empty default, so implementers only need to handle add and
 * delete.
 */
public interface IDeviceListener {
    /**
     * 设备增加监听.
     *
     * @param deviceSn  设备标志符
     * @param extendDeviceInfo 附加信息
     */
    void onUserDeviceAdd(String deviceSn, JSONObject extendDeviceInfo);

    /**
     * 删除设备监听.
     *
     * @param deviceSn 设备标志符
     */
    void onUserDeviceDel(String deviceSn);

    /**
     * 设备从缓存移除监听.
     *
     * @param deviceSn 设备标志符
     */
    default void onDeviceRemoveFromCache(String deviceSn) {
    }
}
