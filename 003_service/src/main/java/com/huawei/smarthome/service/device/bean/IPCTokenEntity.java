package com.huawei.smarthome.service.device.bean;

/**
 * 摄像头访问令牌的响应内容
 */
public class IPCTokenEntity {
}
