/*
 * Declares adding and deleting DNS forwarding for arrays of domains, and reading one domain's int
 * statistic.
 */
package com.huawei.smartgateway.deviceservice.interfaces.dnsservice;

public interface IDNSForwardService {

    int addDnsForward(String[] domain, String server);

    int deleteDnsForward(String[] domain);

    int getDnsForwardStatistic(String domain);
}
