package com.huawei.smarthome.service.device.event;

/**
 * 主动查询房间列表结束通知
 */
public class EventRoomsQueryDone {
}
