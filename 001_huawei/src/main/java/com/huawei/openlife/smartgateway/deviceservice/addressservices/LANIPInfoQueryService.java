package com.huawei.openlife.smartgateway.deviceservice.addressservices;

/**
 * 地址服务，局域网IPinfo查询接口
 */

public interface LANIPInfoQueryService
{
    /**
     * 查询LAN口的IP地址信息
     *
     * @return JSON格式者的字符串
     */
    String getLANHostIP();

    /**
     * 查询LAN口的DHCP配置信息
     *
     * @return JSON格式者的字符串
     */
    String getLANDHCPInfo();

    /**
     * 订阅dhcp服务
     *
     * @param eventType 事件类型
     * @return 返回值
     */
    default int subDHCPEvent(String[] eventType)
    {
        // Default for gateways without DHCP event support: returns 1 without subscribing, so a
        // caller gets no exception.
        return 1;
    };

    /**
     * 取消订阅dhcp服务
     *
     * @param eventType 事件类型
     * @return 返回值
     */
    default int unSubDHCPEvent(String[] eventType)
    {
        // Mirrors subDHCPEvent: returns 1 without doing anything, so unsubscribing is harmless
        // even when nothing was subscribed.
        return 1;
    };
}
