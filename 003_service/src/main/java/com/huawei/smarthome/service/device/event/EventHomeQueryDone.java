package com.huawei.smarthome.service.device.event;

/**
 * 主动查询家庭结束通知
 */
public class EventHomeQueryDone {
}
