/*
 * Declares adding a named mirror rule, deleting one rule by order or all rules, and reading the
 * rules back as a single String.
 */
package com.huawei.openlife.smartgateway.deviceservice.transferservices;

public interface TrafficMirrorService {
    int addMirrorRule(String name, String transport, String external, String internal, String innerHost,
            String externalCore, int mirrorCore);

    int deleteAllMirrorRule();

    int deleteMirrorRule(int order);

    String getMirroRuleInfo();
}
