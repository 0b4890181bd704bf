package com.huawei.openlife.smartgateway.deviceservice.lanservices;

/**
 * 用户HOST的速率查询接口
 */

public interface LanHostSpeedQueryService
{
    /**
     * 查询主机的速率
     * @param ip IP
     * @return JSON格式的字符串
     */
    String getLANHostSpeed(String ip);
}
