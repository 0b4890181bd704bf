/*
 * Declares read-only queries that each return a String: VLAN binding, static and current IPv4 and
 * IPv6 layer-3 forwarding, and IPTV status.
 */
package com.huawei.openlife.smartgateway.deviceservice.transferservices;

public interface TransferQueryService {
    String getVLANBindInfo();

    String getLayer3ForwardingStaticConfigInfo();

    String getIPv6Layer3ForwardingStaticConfigInfo();

    String getLayer3ForwardingCurrent();

    String getIPv6Layer3ForwardingCurrent();

    String getIPTVStatus();
}
