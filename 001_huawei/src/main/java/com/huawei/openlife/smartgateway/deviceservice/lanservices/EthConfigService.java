package com.huawei.openlife.smartgateway.deviceservice.lanservices;

/**
 * 局域网服务类，有线接口配置接口类
 */

public interface EthConfigService {
    /**
     * 设置LAN口的LAN1口WAN2口是否启用
     * @param ifIndex   接口索引
     * @param isEnable 是否启用 LAN1:true false,LAN2:true:false WLAN:true, WPS:true true:启用始终工作
     * @return 执行结果
     */
    int setLANEthernetEnable(int ifIndex, boolean isEnable);

    /**
     * 设置LAN口的LAN1口WAN2口最大速率
     * @param ifIndex   接口索引
     * @param maxBitRate  LAN1:10,100,1000  WAN2:2500,5000,10000  Auto:系统自动协商
     * @return 执行结果
     */
    int setLANEthernetMaxBitRate(int ifIndex, String maxBitRate);

    /**
     * 设置LAN口的LAN1口WAN2口双工模式
     * @param ifIndex      接口索引
     * @param duplexMode 双工模式 HalfDuplex：半双工 FullDuplex：全双工
     * @return 执行结果
     */
    int setLANEthernetDuplexMode(int ifIndex, String duplexMode);
}
