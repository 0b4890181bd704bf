/*
 * Stands between one USB driver service and the real IUSBService for a single insert attempt. It
 * forwards calls while recording the device ids it locked and the handles it opened. release()
 * stops the registered LifeCycle objects, closes those handles and unlocks those devices. After
 * release, calls that check status throw DeviceClosedException, usbClose reports success without
 * forwarding, and usbRegister still forwards.
 */
package com.huawei.smarthome.proxy.driver.usb.impl;

import com.huawei.smartgateway.deviceservice.interfaces.usbservice.IUSBService;
import com.huawei.smarthome.proxy.driver.LifeCycle;
import com.huawei.smarthome.proxy.driver.StopChain;
import com.huawei.smarthome.proxy.driver.usb.DeviceClosedException;
import com.huawei.smarthome.proxy.driver.usb.UsbServiceResult;
import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;
import com.huawei.smarthome.proxy.util.CommonUtil;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import org.osgi.framework.BundleContext;

class UsbServiceProxy implements IUSBService, StopChain {

    private static final LogService logger = LogServiceFactory.getLogService(UsbDriver.class);

    private final IUSBService that;

    private boolean closed = false;

    /**
     * An id is added only when the usbLock reply reports success. UsbDriver reads this set through
     * isLocked to decide which service owns a device.
     */
    private Set<Integer> lockedDevices = new HashSet<Integer>();

    /**
     * Handles come from the Handle field of successful usbOpen replies.
     */
    private Set<Integer> openedHandles = new HashSet<Integer>();

    private LinkedList<LifeCycle> stopChain = new LinkedList<LifeCycle>();

    UsbServiceProxy(IUSBService that) {
        this.that = that;
    }

    /**
     * The stop chain runs before closed is set, so LifeCycle.stop can still call the proxy without
     * hitting checkStatus. A second call returns at once.
     */
    void release() {
        if (this.closed) {
            return;
        }
        for (LifeCycle l : this.stopChain) {
            l.stop();
        }
        this.stopChain.clear();
        this.closed = true;

        // Handles are closed on the wrapped service directly, not through usbClose here, so the
        // set is not changed while it is being iterated.
        for (int handle : this.openedHandles) {
            this.that.usbClose(handle);
        }
        this.openedHandles.clear();

        for (int devId : this.lockedDevices) {
            this.that.usbUnlock(devId);
        }
        this.lockedDevices.clear();
    }

    boolean isLocked(int devId) {
        return this.lockedDevices.contains(devId);
    }

    @Override
    public String usbRegister(BundleContext context, int devTypes) {
        // There is no checkStatus here, so this call is forwarded even after release.
        logger.e("[Warning]App bundle should not call this function.");
        return this.that.usbRegister(context, devTypes);
    }

    @Override
    public String usbUnregister(BundleContext context) {
        checkStatus();
        logger.e("[Warning]App bundle should not call this function.");
        return this.that.usbUnregister(context);
    }

    @Override
    public String usbUnregister(String bundleName) {
        checkStatus();
        logger.e("[Warning]App bundle should not call this function.");
        return this.that.usbUnregister(bundleName);
    }

    @Override
    public String usbLock(int devId) {
        checkStatus();
        UsbServiceResult result = new UsbServiceResult(
                this.that.usbLock(devId),
                "usbLock in proxy");
        // A failed lock is not recorded. A reply without a Result key throws from isSuccess before
        // anything is recorded.
        if (result.isSuccess()) {
            this.lockedDevices.add(devId);
        }
        return result.getResult();
    }

    @Override
    public String usbUnlock(int devId) {
        checkStatus();
        // The id is forgotten before forwarding, whatever the outcome, so release will not unlock
        // it again.
        this.lockedDevices.remove(devId);
        return this.that.usbUnlock(devId);
    }

    @Override
    public String usbOpen(int devId) {
        checkStatus();
        UsbServiceResult result = new UsbServiceResult(
                this.that.usbOpen(devId),
                "usbOpen in proxy");
        if (result.isSuccess()) {
            int handle = result.getInt(UsbServiceResult.HANDLE_PARAM);
            this.openedHandles.add(handle);
        }
        return result.getResult();
    }

    @Override
    public String usbClose(int handle) {
        // The handle is dropped from the set before the closed check, so it is forgotten in both
        // branches.
        this.openedHandles.remove(handle);

        if (this.closed) {
            // Already released: open handles were closed in release(), so report success.
            return "{\"Result\":" + UsbServiceResult.SUCCESS + "}";
        }

        return this.that.usbClose(handle);
    }

    @Override
    public String usbDataAvailable(int handle) {
        checkStatus();
        return this.that.usbDataAvailable(handle);
    }

    @Override
    public String usbRead(int handle, byte[] buf, int offset, int count,
            int timeoutMs) {
        checkStatus();
        return this.that.usbRead(handle, buf, offset, count, timeoutMs);
    }

    @Override
    public String usbWrite(int handle, byte[] buf, int offset, int count) {
        checkStatus();
        return this.that.usbWrite(handle, buf, offset, count);
    }

    @Override
    public String usbSetSerial(int handle, int baudRate, int parity,
            int dataBits, int stopBits, boolean hwFlowCtrl, boolean swFlowCtrl) {
        checkStatus();
        return this.that.usbSetSerial(handle, baudRate, parity, dataBits,
                stopBits, hwFlowCtrl, swFlowCtrl);
    }

    private void checkStatus() throws DeviceClosedException {
        if (this.closed) {
            throw new DeviceClosedException("UsbService has been closed");
        }
    }

    @Override
    public void addStop(LifeCycle lifeCycle) {
        CommonUtil.ensureNotNull(lifeCycle, "lifeCycle");
        this.stopChain.add(lifeCycle);
    }
}
