package com.huawei.openlife.smartgateway.deviceservice.lanservices;

/**
 * 局域网服务类，LANIO查询服务接口
 */

public interface LANHostsInfoQueryService
{
    /**
     * 取得网关的名字
     *
     * @return JSON格式的字符串
     */
    String getGatewayName();

    /**
     * 取得HOST的信息
     *
     * @param DeviceMACs 需要查询的设备的MAC地址
     * @return JSON格式的字符串
     */
    String getLANHostInfoByMAC(String[] DeviceMACs);

    /**
     * 查询节点的信息
     *
     * @param DevType 接口类型
     * @return JSON格式的字符串
     */
    String getLANHostInfoByInterface(String DevType);

    /**
     * 取得当前黑白名单使用状态
     *
     * @return int 0无名单，1白名单，2黑名单
     */
    int getMacFilterMode();

    /**
     * 查询LAN接入设备信息
     *
     * @param DevType 设备类型
     * @return JSON格式的字符串
     */
    String getLANHostInfoByClass(String DevType);

    /**
     * 取得HOST的流量统计信息
     *
     * @param DeviceMACs 需要查询的设备的MAC地址
     * @return JSON格式的字符串
     */
    String getLANHostStats(String[] DeviceMACs);

    /**
     * 到速限速提示的查询接口
     *
     * @param DeviceMACs 需要查询的设备的MAC地址
     * @return JSON格式的字符串
     */
    String getLANHostSpeedLimitInfo(String[] DeviceMACs);
}
