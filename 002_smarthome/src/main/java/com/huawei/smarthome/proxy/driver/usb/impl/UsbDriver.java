/*
 * Connects OSGi-registered UsbDriverService instances to USB insert and pull events. Static setup
 * and serviceChanged keep one UsbDriver per providing bundle in instanceMap. Each time that
 * bundle's service set changes, they re-register the bundle with the IUSBService for the merged
 * device types its services manage. Each UsbDriver is a MessageProcessor. On USB_DEV_INSERT it
 * offers the device to its services one at a time, each with its own UsbServiceProxy and a
 * five-second limit, and records the first service that locks the device. On USB_DEV_PULL it hands
 * the device back to that recorded service.
 */
package com.huawei.smarthome.proxy.driver.usb.impl;

import com.huawei.smartgateway.deviceservice.interfaces.usbservice.IUSBService;
import com.huawei.smarthome.proxy.driver.usb.UsbDeviceType;
import com.huawei.smarthome.proxy.driver.usb.UsbDriverService;
import com.huawei.smarthome.proxy.impl.Activator;
import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;
import com.huawei.smarthome.proxy.message.MessageDispatcher;
import com.huawei.smarthome.proxy.message.MessageProcessor;
import com.huawei.smarthome.proxy.util.OsgiUtil;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;

public class UsbDriver implements MessageProcessor {

    private static final int TIMEOUT_FOR_ONE_DRIVER = 5;

    private static final LogService logger = LogServiceFactory.getLogService(UsbDriver.class);

    /**
     * One entry per bundle that provides a UsbDriverService. refreshDriver adds an entry, and
     * serviceChanged removes it once the bundle's last service unregisters. Creation and removal
     * synchronize on this map.
     */
    private static ConcurrentHashMap<Bundle, UsbDriver> instanceMap = new ConcurrentHashMap<Bundle, UsbDriver>();

    /**
     * The comparator orders by hashCode, which also fixes the order in which services are tried on
     * insert. Because it returns 0 for equal hash codes, the set treats two services with the same
     * hash code as one entry.
     */
    private Set<UsbDriverService> driverSet = new ConcurrentSkipListSet<UsbDriverService>(new Comparator<UsbDriverService>() {

        @Override
        public int compare(UsbDriverService o1, UsbDriverService o2) {
            return o1.hashCode() - o2.hashCode();
        }
    });

    /**
     * Maps a device id to the service that locked it during insert. The insert task writes the
     * entry and a pull removes it, so each locked device has at most one owner.
     */
    private Map<Integer, DriverInfo> dev2Driver = new ConcurrentHashMap<Integer, DriverInfo>(2);

    private final BundleContext context;

    private final Bundle bundle;

    /**
     * Set only after usbRegister has been called. unregister checks it so usbUnregister is called
     * once per registration.
     */
    private boolean registered;

    private String symbolicName;

    /**
     * Adding itself to the dispatcher of the bundle's context is what makes processMessage receive
     * events.
     */
    public UsbDriver(BundleContext context) {
        this.context = context;
        this.bundle = context.getBundle();
        this.symbolicName = context.getBundle().getSymbolicName();
        MessageDispatcher dispatcher = MessageDispatcher.getInstance(context);
        dispatcher.addMessageHandler(this);
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean processMessage(JSONObject input, final JSONObject output) {
        logger.d("processCmd() begin.");
        String eventName = input.getString("Event");
        if (!"USB_DEV_ACTION".equals(eventName)) {
            return false;
        }

        if (this.driverSet.isEmpty()) {
            return true;
        }

        String actionType = input.getString("ActionType");
        String strDevType = input.getString("DevType");
        // valueOf throws IllegalArgumentException for a DevType name the enum lacks, and parseInt
        // below throws NumberFormatException for a non-numeric DevId.
        UsbDeviceType devType = UsbDeviceType.valueOf(strDevType);

        String strDevId = input.getString("DevId");
        final int devId = Integer.parseInt(strDevId);

        if ("USB_DEV_INSERT".equals(actionType)) {

            // A single iterator is shared by the whole insert chain. Each attempt consumes one
            // element, so no service is offered the same device twice.
            Iterator<UsbDriverService> iter = this.driverSet.iterator();
            executeInsert(devType, devId, input, iter);

        } else if ("USB_DEV_PULL".equals(actionType)) {

            // Removing rather than reading consumes the ownership record. A pull for a device that
            // no service locked only logs a null driver.
            DriverInfo info = this.dev2Driver.remove(devId);
            UsbDriverService pulledDriver = null;
            if (info != null) {
                info.driver.onPull(devType, devId, input, info.usbService);
                pulledDriver = info.driver;
            }
            logger.d("Device pulled, pulledDriver={0}, new size of driver is {1}",
                    pulledDriver, this.dev2Driver.size());

        } else {
            String msg = "processCmd(), Unkown ActionType {0}";
            logger.i(msg, actionType);
        }

        return true;
    }

    /**
     * Offers the device to the next service and returns at once. Both the onInsert task and the
     * timeout checker run on the shared ScheduledExecutorService, and whichever finishes the
     * attempt calls executeInsert again for the following service. The chain ends when a service
     * locks the device or the iterator runs out.
     */
    private void executeInsert(final UsbDeviceType devType, final int devId,
            final JSONObject parameters, final Iterator<UsbDriverService> driverIter) {
        if (!driverIter.hasNext()) {
            return;
        }

        // A new proxy per attempt means release() undoes only the locks, handles and stop-chain
        // entries made by this service.
        final IUSBService usbService = getUsbService();
        final UsbServiceProxy usbProxy = new UsbServiceProxy(usbService);

        ScheduledExecutorService scheduledExecutorService = OsgiUtil.getService(Activator
                .getContext(), ScheduledExecutorService.class, null);
        final UsbDriverService driver = driverIter.next();
        final AtomicReference<Future<?>> insertTaskRef = new AtomicReference<Future<?>>();
        // finished is claimed with compareAndSet by the task or the checker, and only the winner
        // releases the proxy or moves to the next service.
        final AtomicBoolean finished = new AtomicBoolean(false);
        // Fires TIMEOUT_FOR_ONE_DRIVER (5) seconds after scheduling. If onInsert is still running
        // then, it is treated as a failed attempt.
        final Future<?> timeoutChecker = scheduledExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                Future<?> insertTask;
                synchronized (UsbDriver.this) {
                    insertTask = insertTaskRef.get();
                }
                // Null means the insert task already finished and cleared the reference, or the
                // task has not been stored yet at the end of executeInsert.
                if (insertTask == null) {
                    return;
                }
                if (!finished.compareAndSet(false, true)) {
                    return;
                }
                // cancel(true) interrupts the onInsert thread. The proxy is released either way,
                // so later calls from that service through it throw DeviceClosedException, except
                // usbClose and usbRegister.
                if (!insertTask.isDone()) {
                    insertTask.cancel(true);
                    logger.e("Bad USB driver service {0}, did not finish onInsert "
                            + "and manage the device until timeout", driver);
                }
                usbProxy.release();
                if (driverIter.hasNext()) {
                    executeInsert(devType, devId, parameters, driverIter);
                }
            }
        }, TIMEOUT_FOR_ONE_DRIVER, TimeUnit.SECONDS);

        Future<?> insertTask = scheduledExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // A service claims the device by calling usbLock on the proxy during onInsert;
                // isLocked below checks exactly that.
                driver.onInsert(devType, devId, parameters, usbProxy);
                // Only one of this task and the checker may claim the attempt and move on to the
                // next service.
                if (!finished.compareAndSet(false, true)) {
                    return;
                }
                // Clearing the reference under the same lock the checker uses to read it means a
                // checker that runs later sees null and returns without acting.
                synchronized (UsbDriver.this) {
                    insertTaskRef.set(null);
                    timeoutChecker.cancel(true);
                }

                // Example: a service that opened a handle but never locked the device has that
                // handle closed by release(), and the next service is tried.
                if (!usbProxy.isLocked(devId)) {
                    usbProxy.release();
                    String msg = "USB device id=[{0}], name=[{1}] "
                            + "did not managed by driver service {2}";
                    logger.i(msg, devId, parameters.get("DevName"), driver);
                    if (driverIter.hasNext()) {
                        executeInsert(devType, devId, parameters, driverIter);
                    }
                } else {
                    // On this branch the proxy is not released, so the winning service keeps its
                    // lock and open handles.
                    DriverInfo driverInfo = new DriverInfo();
                    driverInfo.driver = driver;
                    driverInfo.usbService = usbService;
                    UsbDriver.this.dev2Driver.put(devId, driverInfo);
                    String msg = "USB device id=[{0}], name=[{1}] "
                            + "already managed by driver service {2}";
                    logger.i(msg, devId, parameters.get("DevName"), driver);
                }
            }
        });

        insertTaskRef.set(insertTask);
    }

    private static ServiceListener serviceListener;

    /**
     * The listener is added before existing references are read, so a service registered in
     * between is not missed. Seeing it twice only re-adds the same object to the set.
     */
    public static void setup(BundleContext context) {
        serviceListener = new ServiceListener() {
            @Override
            public void serviceChanged(ServiceEvent e) {
                UsbDriver.serviceChanged(e);
            }
        };
        context.addServiceListener(serviceListener);
        try {
            for (ServiceReference<UsbDriverService> ref : context.getServiceReferences(
                    UsbDriverService.class, null)) {
                refreshDriver(ref);
            }
        } catch (InvalidSyntaxException e) {
            logger.e("Failed to get existing UsbDriverService", e);
        }
    }

    /**
     * Reacts only to UsbDriverService events. REGISTERED adds the service, and UNREGISTERING
     * removes it, recomputes the registration and drops the bundle's UsbDriver once its set is
     * empty.
     */
    public static void serviceChanged(ServiceEvent e) {
        if (!OsgiUtil.isEventOf(e, UsbDriverService.class)) {
            return;
        }
        ServiceReference<?> ref = e.getServiceReference();
        switch (e.getType()) {
        case ServiceEvent.REGISTERED:
            refreshDriver(ref);
            break;
        case ServiceEvent.UNREGISTERING:
            synchronized (instanceMap) {
                Bundle bundle = ref.getBundle();
                UsbDriver driver = instanceMap.get(bundle);
                BundleContext context = bundle.getBundleContext();
                if (driver != null) {
                    // getService is called here only to obtain the object to remove from
                    // driverSet.
                    UsbDriverService service = (UsbDriverService) context.getService(ref);
                    driver.driverSet.remove(service);
                    driver.refreshRegister(context, bundle);

                    if (driver.driverSet.isEmpty()) {
                        instanceMap.remove(bundle);
                        logger.d("Usb driver removed for bundle {0}",
                                bundle.getSymbolicName());
                    }
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Double-checked creation: the unsynchronized get avoids locking on the common path, and the
     * second get inside the lock stops two threads from creating two UsbDriver objects for one
     * bundle.
     */
    private static void refreshDriver(ServiceReference<?> reference) {
        Bundle bundle = reference.getBundle();
        UsbDriver driver = instanceMap.get(bundle);
        BundleContext context = bundle.getBundleContext();
        if (driver == null) {
            synchronized (instanceMap) {
                driver = instanceMap.get(bundle);
                if (driver == null) {
                    driver = new UsbDriver(context);
                    instanceMap.put(bundle, driver);
                    logger.d("Usb driver created for bundle {0}",
                            bundle.getSymbolicName());
                }
            }
        }
        UsbDriverService service = (UsbDriverService) context.getService(reference);
        driver.driverSet.add(service);
        driver.refreshRegister(context, bundle);
    }

    /**
     * Collects the device types of every current service, removes any earlier registration, then
     * registers once with the merged type id. The IUSBService therefore only ever holds the
     * bundle's latest set.
     */
    private void refreshRegister(BundleContext context, Bundle bundle) {
        Set<UsbDeviceType> devTypeSet = new HashSet<UsbDeviceType>();
        for (UsbDriverService driver : this.driverSet) {
            devTypeSet.addAll(driver.getManageDevices());
        }

        unregister(context, bundle);

        int mergedTypeId = UsbDeviceType.mergeTypeId(devTypeSet);
        logger.d("RefreshRegister driver for bundle {0}, mergedTypeId={1}",
                this.symbolicName,
                mergedTypeId);

        // When the merged id is 0, nothing is registered and registered stays false, so a later
        // unregister does nothing.
        if (mergedTypeId != 0) {
            IUSBService usbService = getUsbService();
            usbService.usbRegister(context, mergedTypeId);
            this.registered = true;
        }
    }

    private static IUSBService getUsbService() {
        return OsgiUtil.getService(Activator.getContext(),
                IUSBService.class, null);
    }

    /**
     * Ownership record for one locked device: the service that locked it, and the IUSBService that
     * is passed to its onPull.
     */
    private static class DriverInfo {
        private IUSBService usbService;
        private UsbDriverService driver;
    }

    public void stop() {
        unregister(this.context, this.bundle);
    }

    /**
     * The registered flag makes repeated calls, from stop or refreshRegister, issue usbUnregister
     * only once per registration.
     */
    private void unregister(BundleContext context, Bundle bundle) {
        if (this.registered) {
            this.registered = false;
            IUSBService usbService = getUsbService();
            usbService.usbUnregister(context);
            logger.d("Unregister driver for bundle {0}", this.symbolicName);
        }
    }

}
