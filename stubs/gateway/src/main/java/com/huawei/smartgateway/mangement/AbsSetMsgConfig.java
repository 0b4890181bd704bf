// Stand-in for the gateway firmware's message hook base class (com.huawei.smartgateway.mangement.
// AbsSetMsgConfig, package name spelled as on the gateway), which is not available here.
package com.huawei.smartgateway.mangement;

import java.util.Dictionary;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;

/**
 * A bundle's hook for the messages the gateway platform hands to it. Constructing an instance
 * makes it reachable for the platform: it is registered, through the given context, as an OSGi
 * service of class AbsSetMsgConfig with the owning bundle's symbolic name in the service property
 * {@value #BUNDLE_PROPERTY}. The platform looks it up by that property and calls
 * {@link #SetMsgProcess(String)}. The registration goes away with the owning bundle.
 */
public abstract class AbsSetMsgConfig {
    /** Service property holding the owning bundle's symbolic name. */
    public static final String BUNDLE_PROPERTY = "bundle";

    protected AbsSetMsgConfig(BundleContext context) {
        Dictionary<String, Object> props = new Hashtable<String, Object>();
        props.put(BUNDLE_PROPERTY, context.getBundle().getSymbolicName());
        context.registerService(AbsSetMsgConfig.class, this, props);
    }

    /**
     * Handles one message from the platform.
     *
     * @param msg the message, JSON text
     * @return the answer, JSON text, or null when the message was not handled
     */
    public abstract String SetMsgProcess(String msg);
}
