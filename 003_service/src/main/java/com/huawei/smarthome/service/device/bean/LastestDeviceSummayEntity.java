package com.huawei.smarthome.service.device.bean;

/**
 * 最近发现设备的响应内容
 */
public class LastestDeviceSummayEntity {
}
