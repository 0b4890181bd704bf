package com.huawei.openlife.smartgateway.deviceservice.lanservices;

import com.huawei.openlife.smartgateway.deviceservice.NotSupportException;

/**
 * 局域网服务类，wlan设置服务
 */

public interface WlanConfigService
{
    /**
     * PAT4对standard的设置
     * @param sParam mateEditMode
     * @return 0表示成功,1表示失败
     */
    default int setACSStart(String sParam){
        // Default reports failure (1 means failure per the return doc) without throwing, so
        // callers see a normal error code.
        return 1;
    }

    /**
     * 设置SSID接入用户数上限
     * @param SSIDIndex    SSID索引号
     * @param maxUserNum   用户数上限(0为无限制)
     * @return 执行成功失败
     */
    default int setWLANSSIDMaxUsers(int SSIDIndex, int maxUserNum)
    {
        // Default returns 1 without applying the limit; unlike the event and FBT defaults below,
        // it does not throw.
        return 1;
    };

    /**
     * 设置WLAN的总开关
     * @param isEnable 是否启用
     * @return 执行成功失败
     */

    int setWLANSSIDSwitch(int SSIDIndex, boolean isEnable);

    /**
     * 设置SSID安全配置
     * @param SSIDIndex    SSID索引号
     * @param securityMode 安全模式
     *                      WEP：开放系统验证
     *                      SharedKey：共享密钥
     *                      WPA：WPA加密
     *                      WPA2：WPA2加密
     *                      WPAorWPA2：WPA或WPA2加密
     *
     * @param password     SSID密码(securityMode为WEP时,为WEP密码;securityMode为SharedKey,WPA,WPA2,WPAorWPA2时,为SSID密码)
     * @param wifiAuth     加密方式
     *                      Off：无加密方式
     *                      WEP：WPA加密方式
     *                      TKIP：TKIP加密方式
     *                      AES：AES加密方式
     *                      TKIPandAES：TKIP+AES加密方式
     *
     * @return 执行成功失败
     */
    int setWLANSSIDSecurity(int SSIDIndex, String securityMode, String password, String wifiAuth);

    /**
     * 设置SSID是否广播SSID
     * @param SSIDIndex    SSID索引号
     * @param isEnable     是否广播SSID
     * @return 执行成功失败
     */
    int setWLANSSIDAdvertisement(int SSIDIndex, boolean isEnable);

    /**
     * 开关WLAN的硬件模块
     * @param wlanType 需要开关的类型 2.4GHz和5GHz
     * @return 执行成功失败
     */
    int setWLANHardwareSwitch(String wlanType, boolean isEnable);

    /**
     * 设置无线标准
     * @param wlanStandard 标准
     * @return 执行成功失败
     */
    int setWLANStandard(String wlanType, String wlanStandard);

    /**
     * 设置无线信道号
     * @param wlanChannel 信道号
     * @return 执行成功失败
     */
    int setWLANRadioChannel(String wlanType, int wlanChannel);

    /**
     * 设置无线广播功率
     * @param wlanPower 无线广播功率
     * @return 执行成功失败
     */
    int setWLANRadioPower(String wlanType, int wlanPower);

    /**
     * 设置频率宽度
     * @param wlanType        WLAN类型
     *          2.4GHz /5GHz/ 新2.4and5GHz/ 老2.4and5GHz
     * @param wlanFrequencyWidth 频率宽度
     *          auto/20M/20M/40M/40M80M
     * @return 执行成功失败
     */
    int setWLANRadioFrequencyWidth(String wlanType, String wlanFrequencyWidth);

    /**
     * 启动WPS加密功能
     * @param SSIDIndex    SSID索引号
     *                     当SSIDIndex=0时，表示关闭WPS功能
     *                     SSIDIndex请参照 SSID,SSID2,SSID3,SSID4相应的标号(1/2/3/4)
     * @return 执行成功失败
     */
    int startWLANWPS(int SSIDIndex);

    /**
     * 关闭WPS加密功能
     * @param SSIDIndex    SSID索引号
     * @return 执行成功失败
     */
    int stopWLANWPS(int SSIDIndex);

    /**
     * 新增访客SSID
     * @param GuestType    来宾模式
     *                     GuestType：
     *                     1--白名单
     *                     2--黑名单
     *                     3--不限制
     * @return 执行成功失败
     */
    int addWLANGuestSSID(int GuestType);

    /**
     * 删除访客SSID
     * @param SSIDIndex    SSID索引号
     * @return 执行成功失败
     */
    int deleteWLANGuestSSID(int SSIDIndex);

    /**
     * 开启或关闭Guest隔离开关
     * @param SSIDIndex      SSID索引号
     * @param isEnable       是否开启/关闭guest隔离开关
     * @return 执行成功失败
     */
    int setWLANGuestPortIsolation(int SSIDIndex, boolean isEnable);

    /**
     * 设置Guest连接时长
     * @param SSIDIndex     SSID索引号
     * @param GuestDuration Guest连接时长(单位：min)
     * @return 执行成功失败
     */
    int setWLANGuestDuration(int SSIDIndex, int GuestDuration);

    /**
     * 设置SSID总速率
     * @param SSIDIndex      SSID索引号
     * @param SSIDSpeedLimit 是否打开SSID总速率
     * @param SSIDUPLimit    用户上限速率(单位：Kbps)
     * @param SSIDDOWNLimit  用户下限速率(单位：Kbps)
     * @return 执行成功失败
     */
    int setWLANSSIDSpeedLimit(int SSIDIndex, boolean SSIDSpeedLimit, int SSIDUPLimit, int SSIDDOWNLimit);

    /**
     * 踢出设备
     * @param sparm 设备的mac地址
     * @return 执行成功失败
     */
    int kickOutDevice(String sparm);

    /**
     * PAT4 2.4G双频无线设备，且无线接入模式为“802.11n/g” 时，设备的调制编码方式设置为水平5
     * @param sparm 设置参数
     * @return 执行成功失败
     */
    int setMCSLevel(String sparm);

    /**
     * 配置AP 802.11k 802.11r 802.11v特性
     * @param SSIDType  请求站使能标识
     * @return 回复执行结果{"Result":Int}
     */
    default int setWlanFbtConfiguration(String SSIDType) {
        // The doc describes a JSON reply, but the signature returns int; the default throws, so no
        // code is returned at all.
        throw new NotSupportException("Not Supported");
    };

    /**
     * 订阅无线事件上报
     * @param event  事件类型
     * @return 执行结果
     */
    default int subscribeWLANEvent(String[] event){
        // Throws by default, unlike subDHCPEvent, which returns 1; callers subscribing across
        // services must handle both.
        throw new NotSupportException("Not Supported");
    }

    /**
     * 取消订阅无线事件上报
     * 数组里包含一种或多种:
     *      AVERAGE_RSSI: ap下所有设备的RSSI均值
     *      NEIGHBOR: 单板周围的Wi-Fi设备信息
     * @param event   事件类型
     * @return 执行结果
     */
    default int unSubscribeWLANEvent(String[] event) {
        // Throws even when nothing was subscribed, so cleanup code calling this on unsupported
        // gateways must catch the exception.
        throw new NotSupportException("Not Supported");
    }

    /**
     * 全网动态评估数据
     * @param param 可选值 Device
     * @return 返回状态码
     */
    default int startWholeOperation(String param) {
        // Throws by default; a status code only comes from an implementation that overrides it.
        throw new NotSupportException("Not Supported");
    }

    /**
     * 配置SSID的WMM开关
     * @param ssidIndex SSID索引号
     * @param enableState 是否开启
     * @return 执行结果
     */
    default int setWLANSSIDWMMSwitch(int ssidIndex,boolean enableState) {
        // Throws by default; nothing is changed and no code is returned unless an implementation
        // overrides it.
        throw new NotSupportException("Not Supported");
    }
}
