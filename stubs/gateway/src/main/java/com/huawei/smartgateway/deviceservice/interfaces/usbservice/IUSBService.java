// Stand-in for the gateway firmware's USB service interface (com.huawei.smartgateway ... IUSBService),
// which is not available here. The platform stand-in implements and registers it.
package com.huawei.smartgateway.deviceservice.interfaces.usbservice;

import org.osgi.framework.BundleContext;

/**
 * The firmware's USB access, shared by the driver bundles. Every method answers a JSON text:
 * {"Result":0} on success (0 = ok, anything else a failure, with "FailReason"), plus "Handle" for
 * usbOpen, "Len" for usbRead/usbWrite and "Available" (0|1) for usbDataAvailable.
 */
public interface IUSBService {
    /** Registers the bundle for USB events of the given device types (an OR of type bits). */
    String usbRegister(BundleContext context, int devTypes);

    String usbUnregister(BundleContext context);

    String usbUnregister(String bundleName);

    /** Reserves a device for the caller. */
    String usbLock(int devId);

    String usbUnlock(int devId);

    /** Opens a locked device; the answer carries "Handle". */
    String usbOpen(int devId);

    String usbClose(int handle);

    /** The answer carries "Available": 1 when data can be read without blocking, else 0. */
    String usbDataAvailable(int handle);

    /** Reads up to count bytes into buf at off, waiting at most timeoutMs; the answer carries "Len". */
    String usbRead(int handle, byte[] buf, int off, int count, int timeoutMs);

    /** Writes count bytes of buf from off; the answer carries "Len". */
    String usbWrite(int handle, byte[] buf, int off, int count);

    String usbSetSerial(int handle, int baudRate, int parity, int dataBits, int stopBits,
            boolean hwFlowCtrl, boolean swFlowCtrl);
}
