package com.huawei.openlife.smartgateway.deviceservice.commservices;

/**
 * 通用服务，设备信息查询服务接口
 */
public interface DeviceInfoQueryService {
    /***
     * 获取设备相关信息
     * @return 板卡信息
     */
    String getDeviceInfo();

    /***
     * 获取设备MAC
     * @return MAC
     */
    String getDeviceMAC();

    /***
     * 取得系统运行时间
     * @return 系统运行时间 秒
     */
    int getDeviceUpTime();

    /***
     * 获取OSGi中间件信息
     * @return json中间件信息
     */
    String getOSGiInfo();

    /***
     * 取得JVM信息
     * @return json JVM信息
     */
    String getJVMInfo();

    /***
     * 获取模块版本信息
     * @return json版本信息
     */
    String getAPIVersion();

    /***
     * 取得CPU占用率
     * @return CPU占用率 0 - 100
     */
    int getCPUOccupancyRate();

    /***
     * 取得内存占用率
     * @return 内存占用率 0 - 100
     */
    int getRAMOccupancyRate();

    /**
     * 取得网关面板灯开关状态
     * json结构：{  "Result": int, “SwitchType”:int (0-2) ,“ErrorMsg”： “”, “SwitchStatus” : boolean/ obj(array):[{“SwitchType”:int,“SwitchStatus”:boolean},{“SwitchType”:int,“SwiStatus”:boolean},{“SwitchType”:int,“SwitchStatus”:boolean} ]}
     * Result: 0 表示成功，其他表示错误码，如异常
     * SwitchType: 开关类型，0 普通单色灯 1 彩灯 2 支持4个开关类型
     * SwitchStatus: 0 灯关闭，1 灯开启
     * @return JSON字符串，未支持时返回 {"Result":-1}
     */
    default String getLedSwitch() {
        // Default for gateways without LED status support: a Result of -1 marks it as unsupported,
        // so callers can tell this apart from a real status by checking Result first.
        return "{\"Result\":-1}";
    }

    /**
     * 获取胖瘦一体支持哪些模式，以及当前模式信息
     *
     * @return json结构
     *      {“Result”:int,"Mode":"Normal/Single-AP/AC","CurrentMode":"Normal/Single-AP/AC/Off-Line","WiFiMode":boolean}
     * 0 表示返回成功，其他表示错误码 -1
     * Mode 状态
     * CurrentMode 当前模式,CAPWAP是否连接
     * Mode,CurrentMode 枚举类型，Normal: 网关级别,Single-AP: 分布式级别,
     * AC:中心式级别 Off-Line：设备离线
     *
     * WiFiMode 有线中继, true 表示有线中继，false 表示无线中继，有线无线中继的概念是相对于上联来说的
     */
    default String getGatewayCapability() {
        // Same unsupported marker as getLedSwitch; without an override the reply has no Mode or
        // CurrentMode fields, so parse Result before reading them.
        return "{\"Result\":-1}";
    }

    /**
     * 获取设备当前上联方式
     *
     * @return json 格式
     *      当前上联方式结果
     *      {“Result”:int,"CurrentUplinkType":"LAN/Wi-Fi/LTE/4G/PON"}
     *      返回模块错误码
     *      {"Result":-1}
     */
    default String getCurrentUplinkType() {
        // Without an override only Result is present and CurrentUplinkType is absent, so callers
        // must check Result before reading the uplink type.
        return "{\"Result\":-1}";
    }
}
