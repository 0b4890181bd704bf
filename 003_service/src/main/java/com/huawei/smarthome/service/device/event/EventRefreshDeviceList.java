package com.huawei.smarthome.service.device.event;

/**
 * 通知刷新设备列表
 */
public class EventRefreshDeviceList {
}
