package com.huawei.smarthome.driver;

import com.huawei.smarthome.driver.usb.IUsbSerialPort;

import org.json.JSONObject;

/**
 * Callback surface drivers use to report device state to the platform; each extended overload
 * falls back to its shorter form by default.
 */
public interface IDeviceService extends IStartStop {
    /**
     * 设备离线上报.
     *
     * @param deviceSn   设备标志符
     * @param deviceClass 设备类型
     */
    void reportDeviceOffline(String deviceSn, String deviceClass) throws NullPointerException;

    /**
     * 设备离线上报，带扩展信息.
     *
     * @param deviceSn   设备标志符
     * @param deviceClass 设备类型
     * @param deviceInfo   设备类型
     */
    default void reportDeviceOffline(String deviceSn, String deviceClass, JSONObject deviceInfo) throws NullPointerException {
        // The extended device info is discarded unless an implementation overrides this overload.
        reportDeviceOffline(deviceSn, deviceClass);
    }

    /**
     * 设备在线上报.
     *
     * @param deviceSn   设备标志符
     * @param deviceClass 设备类型
     */
    void reportDeviceOnline(String deviceSn, String deviceClass) throws NullPointerException;

    /**
     * 设备在线上报，带扩展信息.
     *
     * @param deviceSn   设备标志符
     * @param deviceClass 设备类型
     * @param deviceInfo   设备类型
     */
    default void reportDeviceOnline(String deviceSn, String deviceClass, JSONObject deviceInfo) throws NullPointerException {
        // Same fallback as offline: the extra deviceInfo is ignored by default.
        reportDeviceOnline(deviceSn, deviceClass);
    }

    /**
     * 批量设备属性上报.
     *
     * @param deviceSn   设备标志符
     * @param deviceClass 设备类型
     * @param propInfo    设备属性
     */
    void reportDeviceProperty(String deviceSn, String deviceClass, JSONObject propInfo) throws NullPointerException;

    /**
     * 批量设备属性上报.
     *
     * @param deviceSn   设备标志符
     * @param deviceClass 设备类型
     * @param propInfo    设备属性
     * @param deviceInfo   设备类型
     */
    default void reportDeviceProperty(String deviceSn, String deviceClass, JSONObject propInfo, JSONObject deviceInfo) throws NullPointerException {
        // Batch property report; deviceInfo is dropped by default and only propInfo is forwarded.
        reportDeviceProperty(deviceSn, deviceClass, propInfo);
    }

    /**
     * 单个设备属性上报.
     *
     * @param deviceSn     设备标志符
     * @param deviceClass   设备类型
     * @param service    服务Id
     * @param propertyName 属性名称
     * @param value        属性值
     */
    void reportDeviceProperty(String deviceSn, String deviceClass, String service, String propertyName, Object value) throws
            NullPointerException;

    /**
     * 单个设备属性上报.
     *
     * @param deviceSn     设备标志符
     * @param deviceClass   设备类型
     * @param service    服务Id
     * @param propertyName 属性名称
     * @param value        属性值
     * @param deviceInfo    设备扩展信息
     */
    default void reportDeviceProperty(String deviceSn, String deviceClass, String service, String propertyName, Object value, JSONObject deviceInfo) throws
            NullPointerException {
        // Single property report; the extended info is dropped by default.
        reportDeviceProperty(deviceSn, deviceClass, service, propertyName, value);
    }

    /**
     * 设备入网上报.
     *
     * @param deviceSn   设备标志符
     * @param deviceClass 设备类型
     * @param deviceInfo   入网信息
     */
    void reportIncludeDevice(String deviceSn, String deviceClass, JSONObject deviceInfo) throws NullPointerException;

    /**
     * 设备入网上报.
     *
     * @param deviceSn   设备标志符
     * @param deviceClass 设备类型
     * @param deviceInfo   入网信息
     * @param extendInfo   完整设备扩展信息
     */
    default void reportIncludeDevice(String deviceSn, String deviceClass, JSONObject deviceInfo, JSONObject extendInfo) throws NullPointerException {
        // The full extendInfo is discarded by default, leaving only the basic include info.
        reportIncludeDevice(deviceSn, deviceClass, deviceInfo);
    }

    /**
     * 设备入网上报.
     *
     * @param deviceSn   设备标志符
     * @param deviceClass 设备品类
     * @param deviceInfo   入网信息
     * @param studyDate   学习状态
     */
    void reportIncludeDevice(String deviceSn, String deviceClass, JSONObject deviceInfo, String studyDate)
            throws NullPointerException;

    /**
     * 设备退网上报.
     *
     * @param deviceSn 设备标志符
     */
    void reportExcludeDevice(String deviceSn) throws NullPointerException;

    /**
     * 设备告警上报.
     *
     * @param deviceSn   设备标志符
     * @param deviceClass 设备类型
     * @param alarmInfo    告警信息
     */
    void reportDeviceAlarm(String deviceSn, String deviceClass, JSONObject alarmInfo) throws NullPointerException;

    /**
     * 获取设备信息.
     *
     * @param deviceSn 设备标志符
     * @return 返回设备信息
     */
    JSONObject getDevice(String deviceSn) throws NullPointerException;

    /**
     * usb设备的串口接口.
     *
     * @return 串口接口
     */
    IUsbSerialPort getUsbSerialPort();

}
