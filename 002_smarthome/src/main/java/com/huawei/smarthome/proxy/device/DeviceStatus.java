package com.huawei.smarthome.proxy.device;

/**
 * 设备状态
 * 
 */
public interface DeviceStatus
{
    // 在线
    public static final String ONLINE = "Online";

    // 离线
    public static final String OFFLINE = "Offline";

    // 添加，网关未ACK此设备状态
    public static final String ADD = "Add";

    // 删除，网关未ACK该设备状态
    public static final String REMOVE = "Remove";

    // 链路断开等原因造成的状态未知
    public static final String UNKNOW = "Unknow";
}
