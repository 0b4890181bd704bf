/*
 * Declares the same four forward-rule operations as TrafficForwardService, with identical
 * signatures, under the name TrafficFowardService.
 */
package com.huawei.openlife.smartgateway.deviceservice.transferservices;

public interface TrafficFowardService {
    int addForwardRule(String name, String transport, String external, String internal, String innerHost,
            int innerPort);

    int deleteAllForwardRule();

    int deleteForwardRule(int order);

    String getForwardRuleInfo();
}
