package com.huawei.smarthome.service.device.event;

/**
 * 当前家庭切换通知
 */
public class EventHomeChanged {
}
