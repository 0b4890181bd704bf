package com.huawei.smarthome.proxy.service;

import com.huawei.smarthome.proxy.device.Device;

/**
 * Receives add and remove notifications together with the service that raised them, so listeners
 * can attach device event listeners on add.
 */
public interface DeviceManageEventListener {
    /**
     * 当设备被添加的时候触发，可以用于监听被添加的特定设备，并添加事件监听
     * @param deviceManageService
     * @param device
     */
    public void deviceAdded(DeviceManageService deviceManageService, Device device);
    
    /**
     * 当设备被删除的时候调用，通知插件某个状态发生，业务插件进行相应的监听处理
     * @param deviceManageService
     * @param device
     */
    public void deviceRemoved(DeviceManageService deviceManageService, Device device);
}
