package com.huawei.openlife.smartgateway.deviceservice.addressservices;

/**
 * 地址服务，局域网IP配置接口类
 */

public interface LANIPConfigService
{
    /**
     * 配置LAN口的IP地址信息
     * @param IPAddress LAN口IP地址
     * @param SubnetMask LAN口掩码
     * @return 执行成功与否
     */
    int setLANHostIP(String IPAddress, String SubnetMask);

    /**
     * 配置DHCP服务信息
     * @param DHCPMinAddress DHCP地址范围的起始地址
     * @param DHCPMaxAddress DHCP地址范围的结束地址
     * @param DHCPLeaseTime  DHCP租期
     * @param DHCPEnable DHCP服务器状态 0关闭，1开启
     * @return 执行成功与否
     */
    int setLANDHCPInfo(String DHCPMinAddress, String DHCPMaxAddress, String DHCPLeaseTime, int DHCPEnable);
}
