package com.huawei.openlife.smartgateway.deviceservice.lanservices;

/**
 * 局域网服务类，有线接口查询类
 */
public interface EthQueryService
{
    /**
     * 取得LAN口的配置信息
     * @param ifIndex 接口索引
     * @return JSON格式者的字符串
     */
    String getLANEthernetInfo(int ifIndex);

    /**
     * 取得LAN口的收发包的统计信息
     * @param ifIndex 接口索引
     * @return JSON格式者的字符串
     */
    String getLANEthernetStats(int ifIndex);
}
