package com.huawei.openlife.smartgateway.deviceservice.addressservices;

/**
 * 地址服务，端口映射配置接口
 */

public interface PortMappingConfigService
{
    /**
     * 配置端口映射
     * @param ifIndex WAN接口的索引
     * @param ExternalPort 外部端口ID
     * @param InternalPort 内部端口ID
     * @param PortMappingProtocol 映射协议
     * @param InternalClient 映射的内部主机的IP
     * @return 执行成功与否
     */
    int addPortMapping(int ifIndex, int ExternalPort, int InternalPort, String PortMappingProtocol, String InternalClient);

    /**
     * 删除WAN接口的某个端口映射条目，可以删除静态端口映射，也可以删除UPnP动态端口映射
     * @param ifIndex WAN接口的索引
     * @param ExternalPort 外部端口ID
     * @return 执行成功与否
     */
    int deletePortMapping(int ifIndex, int ExternalPort);

    /**
     * 设置WAN接口的某个端口映射规则（包括静态端口映射和UPnP动态端口映射的开关），是否使能wan接口端口映射
     * @param ifIndex WAN接口的索引
     * @param state  0：表示不使能，1：表示使能
     * @param isUPnPPortMapping 是否为UPnP动态端口映射
     * @return 执行成功与否
     */
    int setPortMappingSwitch(int ifIndex, int state, boolean isUPnPPortMapping);
}
