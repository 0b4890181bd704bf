package com.huawei.openlife.smartgateway.deviceservice.accessservices;

/**
 * 接入服务，IP Ping诊断类
 */

public interface IPPingDiagnosticsService
{
    /**
     * IPPing诊断启动
     * @param ifIndex WAN接口的索引
     * @param host Ping目的地址
     * @param times Ping诊断次数
     * @return 执行结果
     */
    int startIPPingDiagnostics(int ifIndex, String host, String times);

    /**
     * 查询ping诊断结果
     * @return JSON格式者的字符串
     */
    String getIPPingDiagnosticsResult();
}
