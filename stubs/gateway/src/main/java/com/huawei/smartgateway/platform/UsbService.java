// Stand-in for the gateway firmware's USB service (the IUSBService it registers), which is not
// available here. It keeps the bundles' registrations and hands the device calls to the dongle
// stand-in while one is plugged in; without it, every device call fails.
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

    /** The dongle plugged in, or null. */
    volatile Dongle dongle;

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
        Dongle device = dongle;
        return device == null ? NO_DEVICE : device.lock(devId);
    }

    @Override
    public String usbUnlock(int devId) {
        Dongle device = dongle;
        return device == null ? NO_DEVICE : device.unlock(devId);
    }

    @Override
    public String usbOpen(int devId) {
        Dongle device = dongle;
        return device == null ? NO_DEVICE : device.open(devId);
    }

    @Override
    public String usbClose(int handle) {
        Dongle device = dongle;
        return device == null ? NO_DEVICE : device.close(handle);
    }

    @Override
    public String usbDataAvailable(int handle) {
        Dongle device = dongle;
        return device == null ? NO_DEVICE : device.dataAvailable(handle);
    }

    @Override
    public String usbRead(int handle, byte[] buf, int off, int count, int timeoutMs) {
        Dongle device = dongle;
        return device == null ? NO_DEVICE : device.read(handle, buf, off, count, timeoutMs);
    }

    @Override
    public String usbWrite(int handle, byte[] buf, int off, int count) {
        Dongle device = dongle;
        return device == null ? NO_DEVICE : device.write(handle, buf, off, count);
    }

    @Override
    public String usbSetSerial(int handle, int baudRate, int parity, int dataBits, int stopBits,
            boolean hwFlowCtrl, boolean swFlowCtrl) {
        Dongle device = dongle;
        return device == null ? NO_DEVICE : device.setSerial(handle);
    }
}
