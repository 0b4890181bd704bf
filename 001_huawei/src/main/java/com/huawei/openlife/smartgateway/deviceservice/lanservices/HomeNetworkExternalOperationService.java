package com.huawei.openlife.smartgateway.deviceservice.lanservices;

import com.huawei.openlife.smartgateway.deviceservice.NotSupportException;

/**
 * 局域网服务类，HomeNetworkExternalOperationService配置类
 */

public interface HomeNetworkExternalOperationService
{
    /**
     * 设置WLAN的基本配置，包括WIFI开关，SSID信息、广播、等基本信息
     *
     * @param apmac AP MAC地址
     * @param uploadParam 配置项目
     * {
     *          Action:Put,
     *          Type:WLANConfig,
     *          State:int,
     *          SSID1SecurityType:int,
     *          SSID1Advertisement:int,
     *          SSID1Guest:1,
     *          SSID2State:int,
     *          SSID2SecurityType:int,
     *          SSID2Advertisement:int,
     *          SSID3State:int,
     *          SSID3SecurityType:int,
     *          SSID3Advertisement:int,
     *          FrequencyType:int,
     *          Channel:int}
     *
     * State 0为关闭WLAN，1为打开WLAN
     * SSIDSecurityType 0:WPA+WPA21:WPA2+WPA/WPA2
     * SSIDAdvertisement 一半开关 0 关闭SSID广播，1使能SSID广播
     * Guest 是否为Guest，SSID1为普通SSID，SSID2和SSID3都默认开启WMM Guest特性 0关闭 1打开
     * FrequencyType 老2.4and5G 0, 2.4G 1, 5G 2, 5G主次 3 新2.4and5G 4
     * Channel 6为2.4G(1-13)，36为5G(36-64,149-165)， 0为自动。
     * @return 执行结果
     *          {“Result”:Int}
     *          异步上报：成功 0 失败 -1
     */
    String setWlanBaseConfiguration(String apmac, String uploadParam);

    /**
     * 设置WLAN的高级配置
     *
     * @param apmac AP MAC地址
     * @param uploadParam 配置高级项目
     * {
     *   Action:Put,
     *   Type:AdvanceSetting,
     *   BackoffMode:
     *   FBT: 0,
     *   MultimediaMode:
     *   ACLMode:int  0 禁用Mac访问限制 1 Mac黑名单 2 Mac白名单
     *    }
     * ACLMode为Mac访问控制
     * BackoffMode 0 关闭  1 打开
     * FBT         0 关闭  1 打开
     * MultimediaMode 无线多媒体模式  0 关闭  1 打开
     *
     * @return 执行结果
     *  {“Result”:Int}
     *  成功 0 失败 -1
     */
    String setWlanAdvancedConfiguration(String apmac, String uploadParam);

    /**
     * 设置WLAN的无线设置
     *
     * @param apmac AP MAC地址
     * @param uploadParam 配置无线设置存在
     * {
     *   Action:Put,
     *   Type:DeviceRadio,
     *   BandWidthType:3,
     *   Channel:RadioAto,
     *   Framemode:3,
     *   TxPower:80
     * }
     * BandWidthType 频带类型 20M 1, 40M 2 AUTO 3 该字段仅在5G下有效，2.4G下必须为3，（默认为3）
     * TxPower 传输功率 范围0-100
     * Framemode 帧模式 11A/N X 1, 11A/N Y 2(2.4G),11A/N C 3（5G）
     * Channel 信道 (2.4G),36-64149-165(5G)
     *
     * @return 执行结果
     * {“Result”:Int}
     *  异步上报：成功 0, 失败-1,超时 1
     */
    String setWlanRadioConfiguration(String apmac, String uploadParam);

    /**
     * 固件升级，upgradeParam字段用于传固件名，一般是文件名，是升级后使用的名称。工具代码会根据这个字段重命名文件
     * @param smacStr 设备的mac地址
     * @param upgradeParam    新固件名称
     * @return {"Result":Int} 成功0 ，失败-1，超时1
     */
    default String setFramewareUpgrade(String smacStr, String upgradeParam)
    {
        // Unsupported by default; the method throws instead of returning {"Result":-1}, so callers
        // of this interface must handle both failure styles.
        throw new NotSupportException("Not Supported");
    };

    /**
     * 设备重启
     * @param smacStr 设备的mac地址
     * @param sParamJson 无用字段，传入""
     * @return {"Result":Int} 成功0 ，失败-1，超时1
     */
    default String setDeviceControl(String smacStr, String sParamJson)
    {
        // Throws by default, so callers must catch the exception rather than rely on the
        // documented Result codes.
        throw new NotSupportException("Not Supported");
    };

    /**
     * 开关AP的五代胖(2.4G大功率),四代瘦(双频标卡) 接口
     * @param smacStr ap的mac地址
     * @param setParameter 设置参数
     * @return JSON字符串，未支持时返回 {"Result":-1}
     */
    default String setWLANHardwareSwitch(String smacStr, String setParameter)
    {
        // Unlike the upgrade and reboot defaults above, this reports unsupported through Result -1
        // and does not throw.
        return "{\"Result\":-1}";
    };

    /**
     * pat5对自动信道功能进行开关 接口
     *
     * @param smacStr 传网关的mac地址
     * @param setParameter radioType
     * @return JSON字符串，未支持时返回 {"Result":-1}
     */
    default String setAutoChannel(String smacStr, String setParameter)
    {
        // Unsupported default returns Result -1, the same style as setWLANHardwareSwitch, so no
        // exception reaches the caller.
        return "{\"Result\":-1}";
    };
}
