/*
 * Declares adding an HTTP traffic rule at a given order, deleting one rule by order or all rules,
 * and reading the rules back as one String.
 */
package com.huawei.openlife.smartgateway.deviceservice.transferservices;

import org.osgi.framework.BundleContext;

public interface TrafficDetailProcessService {
    /**
     * Host, cookie and user-agent values come as string arrays, and the caller's OSGi
     * BundleContext is passed along with the rule fields.
     */
    int addHTTPTrafficProcessRule(String name, int order, String action, String url, String[] host,
            String[] cookie, String[] useragent, BundleContext bundleContext);

    int deleteAllHTTPTrafficProcessRule();

    int deleteHTTPTrafficProcessRule(int order);

    String getHTTPTrafficProcessRuleInfo();
}
