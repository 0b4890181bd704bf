package com.huawei.openlife.smartgateway.deviceservice.lanservices;

/**
 * 局域网服务类，wlan获取敏感信息服务
 */

public interface WlanSecretQueryService
{
    /**
     * 取得SSID密码
     * @param ifIndex 接口索引
     * @return JSON格式者的字符串
     */
    String getWLANSSIDPassword(int ifIndex);
}
