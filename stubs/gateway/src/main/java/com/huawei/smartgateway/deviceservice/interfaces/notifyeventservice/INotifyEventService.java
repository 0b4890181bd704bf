// Stand-in for the gateway firmware's event bus interface (INotifyEventService), which is not
// available here. The platform stand-in implements and registers it.
package com.huawei.smartgateway.deviceservice.interfaces.notifyeventservice;

import org.osgi.framework.BundleContext;

/**
 * Sends a bundle's event to the gateway's event bus (and on to the phone app).
 */
public interface INotifyEventService {
    /**
     * @param context the sending bundle's context
     * @param eventName the event name, e.g. "SmartHome.DeviceAdded"
     * @param jsonParams the event's parameters as JSON text
     * @return 0 when the event was accepted, another value on failure
     */
    int notifyEvent(BundleContext context, String eventName, String jsonParams);
}
