package com.huawei.smarthome.proxy.service;

import com.huawei.smarthome.proxy.device.Device;

import java.util.List;

import org.json.JSONObject;

public interface DeviceManageService {
    /** 设备动作执行的超时值 **/
    public static final int ACTION_EXECUTE_TIMEOUT = 200;
    
    /**
     * get all existed device
     * 
     * @return the all existed device
     */
    public List<Device> getAllDevice();
    
    /**
     * get the Device with the given id.
     * 
     * @param deviceId
     * @return the Device with the given id
     */
    public Device getDevice(String deviceId);
    
    /**
     * 在指定设备上执行动作
     * 
     * @param action
     * @param deviceId
     * @param params
     */
    public void executeDeviceAction(String action, String deviceId, JSONObject params);
    
    /**
     * set device join mode
     * 
     * @param enable
     *            true to enable device join, false to disable it
     */
    public void setJoinNetworkSwitch(boolean enable);
    
    /**
     *add DeviceManageEventListener
     */
    public void addManageEventListener(DeviceManageEventListener listener);
    
    /**
     * Counterpart of addManageEventListener; takes the same listener instance.
     */
    public void removeManageEventListener(DeviceManageEventListener listener);
    
    /**
     * A listener is keyed by device id and event name, and removal needs the same three values.
     */
    public void addDeviceEventListener(String deviceId, String event, DeviceEventListener listener);
    
    public void removeDeviceEventListener(String deviceId, String event, DeviceEventListener listener);
}
