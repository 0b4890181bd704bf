/*
 * Declares VPN setup and disconnect for a single destination, plus adding and deleting arrays of
 * destination addresses that share one mask, protocol and gateway.
 */
package com.huawei.smartgateway.deviceservice.interfaces.vpnservice;

public interface IVPNService {
    int addVpnDestAddress(String[] destAddr, String destAddrMask, String protocolType, String gwIpAddress);

    int deleteVpnDestAddress(String[] destAddr, String destAddrMask, String protocolType, String gwIpAddress);

    int disconnectVpn(String destAddr, String destAddrMask, String protocolType);

    /**
     * isIpv6 is passed as a short, not a boolean.
     */
    int setupVpn(String destAddr, short isIpv6, String gwIpAddress, String protocolType);
}
