package com.huawei.smarthome.service.device.bean;

/**
 * 绑定智能音箱的响应内容
 */
public class SmartSpeakerBindResponseEntity {
}
