package com.huawei.openlife.smartgateway.deviceservice.lanservices;

/**
 * 访问设备命名接口
 */

public interface LanNetworkNameConfigService
{
    /**
     * 修改网关名字
     * @param name 网关名字
     * @return 返回是否设置成功
     */
    int setGatewayName(String name);

    /**
     * 设置HOST的名字
     * @param ip  HOST的IP
     * @param mac HOST的MAC
     * @return 返回是否设置成功
     */
    int setLANHostName(String ip, String mac);
}
