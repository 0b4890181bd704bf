/*
 * Declares adding a named forward rule to an inner host and port, deleting one rule by order or
 * all rules, and listing the rules as a String.
 */
package com.huawei.openlife.smartgateway.deviceservice.transferservices;

public interface TrafficForwardService {
    int addForwardRule(String name, String transport, String external, String internal, String innerHost,
            int innerPort);

    int deleteAllForwardRule();

    int deleteForwardRule(int order);

    String getForwardRuleInfo();
}
