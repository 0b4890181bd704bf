package com.huawei.openlife.smartgateway.deviceservice.lanservices;

/**
 * 用户HOST的速率控制接口
 */

public interface LanHostSpeedLimitService
{
    /**
     * 配置主机的上下行速率限制
     * @param ip 主机的mac
     * @param ul 最大上行带宽
     * @param dl 最大下行带宽
     * @return 返回值
     */
    int setLANHostSpeedLimit(String ip, int ul, int dl);
}
