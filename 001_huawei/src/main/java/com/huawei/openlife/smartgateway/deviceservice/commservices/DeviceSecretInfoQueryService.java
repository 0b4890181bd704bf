package com.huawei.openlife.smartgateway.deviceservice.commservices;

/**
 * 通用服务，设备敏感信息查询服务接口
 */
public interface DeviceSecretInfoQueryService {
    /***
     * 生产厂商OUI
     * @return OUI
     */
    String getDeviceManufacturerOUI();

    /***
     * 生产序列号
     * @return 生产序列号
     */
    String getDeviceSerialNumber();

    /**
     * 网关默认web访问密码
     *
     * @return 访问密码密文
     */
    String getDeviceDefaultWebPassword();

    /***
     * 网关默认SSID
     * @return SSID密文
     */
    String getDeviceDefaultSSID1Name();

    /***
     * 网关默认SSID密码
     * @return 密码密文
     */
    String getDeviceDefaultSSID1Password();

    /***
     * 调试密码
     * @return 密码密文
     */
    String getDevicePassword();

    /***
     * 获取设备SN号
     * @return sn号
     */
    String getDeviceSN();
}
