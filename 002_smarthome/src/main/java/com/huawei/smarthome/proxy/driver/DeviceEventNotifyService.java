package com.huawei.smarthome.proxy.driver;

import com.huawei.smarthome.proxy.device.Device;

import java.util.Map;

/**
 * 设备事件通知接口
 *
 */
public interface DeviceEventNotifyService {
    /**
     * 事件通知
     *
     * @param eventName 事件名称
     * @param dev 设备
     * @param args 参数
     */
    void notify(String eventName, Device dev, Map<String, Object> args);
}
