// Stand-in for the gateway firmware's USB service (the IUSBService it registers), which is not
// available here. No USB device is plugged into this gateway: it keeps the bundles' registrations,
// and every device call fails.
package com.huawei.smartgateway.platform;

import com.huawei.smartgateway.deviceservice.interfaces.usbservice.IUSBService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.osgi.framework.BundleContext;

/**
 * The firmware's USB access: which bundles want events of which device types, and the devices.
 */
final class UsbService implements IUSBService {
    private static final String OK = "{\"Result\":0}";

    private static final String NO_DEVICE = "{\"Result\":1,\"FailReason\":\"NoSuchDevice\"}";

    /** The device types (an OR of type bits) each registered bundle wants events of. */
    final Map<String, Integer> registered = new ConcurrentHashMap<String, Integer>();

    @Override
    public String usbRegister(BundleContext context, int devTypes) {
        registered.put(context.getBundle().getSymbolicName(), devTypes);
        return OK;
    }

    @Override
    public String usbUnregister(BundleContext context) {
        return usbUnregister(context.getBundle().getSymbolicName());
    }

    @Override
    public String usbUnregister(String bundleName) {
        registered.remove(bundleName);
        return OK;
    }

    @Override
    public String usbLock(int devId) {
        return NO_DEVICE;
    }

    @Override
    public String usbUnlock(int devId) {
        return NO_DEVICE;
    }

    @Override
    public String usbOpen(int devId) {
        return NO_DEVICE;
    }

    @Override
    public String usbClose(int handle) {
        return NO_DEVICE;
    }

    @Override
    public String usbDataAvailable(int handle) {
        return NO_DEVICE;
    }

    @Override
    public String usbRead(int handle, byte[] buf, int off, int count, int timeoutMs) {
        return NO_DEVICE;
    }

    @Override
    public String usbWrite(int handle, byte[] buf, int off, int count) {
        return NO_DEVICE;
    }

    @Override
    public String usbSetSerial(int handle, int baudRate, int parity, int dataBits, int stopBits,
            boolean hwFlowCtrl, boolean swFlowCtrl) {
        return NO_DEVICE;
    }
}
