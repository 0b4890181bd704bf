package com.huawei.smarthome.service.device.itf;

import com.huawei.smarthome.service.base.IUnconfusable;

import java.io.Serializable;

/**
 * 可设置告警的设备定义
 */
public interface AlarmableDevice extends IUnconfusable, Serializable {
    /**
     * 获取告警开关配置信息
     *
     * @return 告警开关打开返回true;反之返回false
     */
    boolean isEnabledAlarm();

    /**
     * 获取推送开关配置信息
     *
     * @return 推送开关打开返回true;反之返回false
     */
    boolean isEnabledAlarmNotification();

    /**
     * 设备当前是否为告警状态
     *
     * @return 有告警返回true;反之返回false
     */
    boolean isAlarming();
}
