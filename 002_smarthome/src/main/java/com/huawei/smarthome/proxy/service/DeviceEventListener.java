package com.huawei.smarthome.proxy.service;

import com.huawei.smarthome.proxy.device.Device;

import org.json.JSONObject;

/**
 * Registered per device and event through DeviceManageService.addDeviceEventListener.
 */
public interface DeviceEventListener {
    /**
     * 设备事件触发时调用，供业务插件做业务处理。
     * @param device 被触发事件的设备对象
     * @param paramData 触发事件上报的参数
     */
    public void fired(Device device, JSONObject paramData);
}
