/*
 * Declares operations that add static layer-3 forwarding routes from string addresses and delete
 * them by int id, with separate IPv6 variants.
 */
package com.huawei.openlife.smartgateway.deviceservice.transferservices;

public interface StaticLayer3ForwardingConfigService {

    int deleteIPv6Layer3ForwardingStatic(int id);

    int deleteLayer3ForwardingStatic(int id);

    int addIPv6Layer3ForwardingStatic(String destIp, String nextHop, String exIfName);

    int addLayer3ForwardingStatic(String destIp, String nextHop, String mask, String exIfName);
}
