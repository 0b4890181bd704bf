package com.huawei.openlife.smartgateway.deviceservice.accessservices;

/**
 * 接入服务，上报信息查询类
 */

public interface AccessInfoQueryService
{
    /**
     * 查询所有WAN接口信息
     * @return JSON格式者的字符串
     */
    String getWANIfList();

    /**
     * 取得WAN接口的收发包的统计信息
     * @param ifIndex WAN接口的索引
     * @return JSON格式者的字符串
     */
    String getWANIfStats(int ifIndex);

    /**
     * 查询WAN接口信息
     * @param ifIndex WAN接口的索引
     * @return JSON格式者的字符串
     */
    String getWANIfInfo(int ifIndex);

    /**
     * 查询WAN接口的用户带宽
     * @param ifIndex WAN接口的索引
     * @return JSON格式者的字符串
     */
    String getWanIfBandwidth(int ifIndex);

    /**
     * 查询WAN接口物理状态
     * @param ifIndex WAN接口的索引
     * @return JSON格式者的字符串
     */
    String getWANIfStatus(int ifIndex);

    /**
     * 查询PON接口物理状态
     * @return JSON格式者的字符串
     */
    String getPONIfPhyStatus();

    /**
     * 查询PON接口注册状态
     * @return JSON格式者的字符串
     */
    String getPONIfRegisterStatus();

    /**
     * 查询PON接口在线时长
     * @return PON口在线时长(单位:秒)
     */
    int getPONIfUpTime();

    /**
     * 查询上联口统计信息
     * @return JSON格式者的字符串
     */
    String getUplinkIfStats();

    /**
     * 查询WAN接口索引号
     * @return WAN接口索引号
     */
    int getInternetWANIndex();
}
