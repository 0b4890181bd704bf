package com.huawei.openlife.smartgateway.deviceservice.addressservices;

/**
 * 地址服务，端口映射配置查询接口
 */

public interface PortMappingQueryService
{
    /**
     * 取出所有端口映射信息
     *
     * @return JSON格式者的字符串
     */
    String getPortMappingInfo();
}
