/*
 * Constant strings naming device forms such as sockets, switches, door locks, modules and
 * curtains.
 */
package com.huawei.smarthome.proxy.device;

/**
 * 设备类型
 */
public interface DeviceForm
{
    public static final String SMART_SOCKET = "SmartSocket";
    
    public static final String WALL_SOCKET = "WallSocket";
    
    public static final String WALL_SWITCH = "WallSwitch";
    
    public static final String DOOR_LOCK = "DoorLock";
    
    public static final String MODULE = "Module";
    
    public static final String CURTAIN = "Curtain";
}
