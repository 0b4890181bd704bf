/*
 * Declares subscribing and unsubscribing a caller's OSGi BundleContext to VoIP events, named by an
 * array of event types.
 */
package com.huawei.openlife.smartgateway.deviceservice.voipservices;

import org.osgi.framework.BundleContext;

public interface VoIPInfoSubscribeService {
    int subscribeVoIPEvent(BundleContext bundleContext, String[] eventTypes);

    int unSubscribeVoIPEvent(BundleContext bundleContext, String[] eventTypes);
}
