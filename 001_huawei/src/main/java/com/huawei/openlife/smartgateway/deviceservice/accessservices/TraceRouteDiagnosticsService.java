package com.huawei.openlife.smartgateway.deviceservice.accessservices;

/**
 * 接入服务，TraceRoute诊断类
 */

public interface TraceRouteDiagnosticsService
{
    /**
     * 路由跟踪诊断启动
     * @param ifIndex WAN接口的索引
     * @param host 目的地址
     * @param times 诊断次数
     * @return 执行结果
     */
    int startTraceRouteDiagnostics(int ifIndex, String host, String times);

    /**
     * 查询路由追踪诊断结果
     * @return JSON格式者的字符串
     */
    String getTraceRouteDiagnosticsResult();
}
