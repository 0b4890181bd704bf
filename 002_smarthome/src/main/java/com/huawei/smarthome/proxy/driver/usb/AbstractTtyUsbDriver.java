/*
 * Base driver that keeps one tty connection per plugged USB device id and registers itself as a
 * UsbDriverService in the OSGi registry. onInsert replaces any connection for that id with a new
 * one from createTty, starts it and records it in dev2tty. onPull and stop remove connections and
 * stop them. When the given USB service is also a StopChain, the tty and a cleanup hook are added
 * to it, so stopping that service also stops them. start and stop bring the DeviceRepository up
 * and down around the registration.
 */
package com.huawei.smarthome.proxy.driver.usb;

import com.huawei.smartgateway.deviceservice.interfaces.usbservice.IUSBService;
import com.huawei.smarthome.proxy.device.DeviceRepository;
import com.huawei.smarthome.proxy.driver.LifeCycle;
import com.huawei.smarthome.proxy.driver.StopChain;
import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/**
 * 基于TTY的Dongle通用实现框架
 *
 */
public abstract class AbstractTtyUsbDriver implements UsbDriverService, LifeCycle {
    private static final LogService logger = LogServiceFactory.getLogService(AbstractTtyUsbDriver.class);

    /**
     * 服务实例注册的列表
     */
    protected final List<ServiceRegistration<?>> serviceRegList = new ArrayList<ServiceRegistration<?>>(1);

    /**
     * 服务上下文容器
     */
    protected final BundleContext context;

    /**
     * 驱动内部需要的数据持久化对象
     */
    protected final DeviceRepository storage;

    /**
     * 支持的设备列表
     */
    protected final Set<UsbDeviceType> supportDevSet = new HashSet<UsbDeviceType>();

    /**
     * 维持当前管辖的设备连接对象的，避免一次性的insert和remove
     */
    protected final Map<Integer, LifeCycle> dev2tty = new ConcurrentHashMap<Integer, LifeCycle>(2);

    /**
     * 构造器
     *
     * @param context       BundleContext
     * @param deviceTypes   可支持的设备类型列表
     * @throws IllegalArgumentException 当参数deviceTypes为空时抛出
     */
    public AbstractTtyUsbDriver(BundleContext context, UsbDeviceType... deviceTypes) throws IllegalArgumentException {
        // An empty type list is rejected, and duplicate types collapse in the set.
        if (deviceTypes.length == 0) {
            throw new IllegalArgumentException("At least one UsbDeviceType shall be provided");
        }
        this.context = context;
        this.storage = new DeviceRepository(context);
        supportDevSet.addAll(Arrays.asList(deviceTypes));
    }

    /**
     * 创建Tty连接
     *
     * @param devType 设备类型
     * @param devId 设备id
     * @param parameters 设备参数
     * @param usbService USB服务
     * @return Tty连接对象
     */
    protected abstract LifeCycle createTty(UsbDeviceType devType, int devId, JSONObject parameters,
        IUSBService usbService);

    /**
     * @return 返回该驱动可驱动的设备列表
     */
    @Override
    public Set<UsbDeviceType> getManageDevices() {
        return supportDevSet;
    }

    /**
     * 有设备插入需要加载时通知.
     *
     * @param devType 设备类型
     * @param devId 设备id
     * @param parameters 设备参数
     * @param usbService 用以服务当前连接生命周期的USB服务，用于lock、unlock和真正打开对应usb设备
     */
    @Override
    public synchronized void onInsert(UsbDeviceType devType, int devId, JSONObject parameters, IUSBService usbService) {
        logger.d("onInsert() begin, devType={0}, devId={1}", devType, devId);
        // Any connection already held for this id is stopped first, so two ttys never hold the
        // same device.
        stopDevice(devId);

        // isAlive records whether the service's stop hook has run for this device, and it also
        // serves as the lock that orders that hook against the map insert below.
        final AtomicBoolean isAlive = new AtomicBoolean(true);
        final LifeCycle tty = createTty(devType, devId, parameters, usbService);
        if (usbService instanceof StopChain) {
            StopChain stopChain = (StopChain) usbService;
            // The tty and the hook go into the service's stop chain, so the service's shutdown
            // stops the tty and drops its map entry.
            stopChain.addStop(tty);
            stopChain.addStop(new LifeCycle() {
                @Override
                public boolean stop() {
                    synchronized (isAlive) {
                        isAlive.set(false);
                        stopDevice(devId);
                    }
                    return true;
                }

                @Override
                public boolean start() {
                    return true;
                }
            });
        }

        // An interrupt during start counts as a failed start, and the tty is stopped before
        // returning.
        if ((!tty.start()) || Thread.currentThread().isInterrupted()) {
            logger.d("Tty start fail. Device will not be manage by this driver {0}. devType={1}, devId={2}, parameters={3}, isInterrupted()={4}",
                this, devType, devId, parameters, Thread.currentThread().isInterrupted());
            tty.stop();
            return;
        }

        // The tty is recorded only if the hook has not run. If it ran earlier, its stopDevice
        // found no entry, and adding one now would leave a stopped tty in the map.
        synchronized (isAlive) {
            if (isAlive.get()) {
                dev2tty.put(devId, tty);
                logger.d("Device will be manage by this driver {0}. devType={1}, devId={2}, parameters={3}", this,
                    devType, devId, parameters);
            }
        }
    }

    /**
     * 停止某个设备
     *
     * @param devId 设备id
     */
    private void stopDevice(int devId) {
        // Removing before stopping means only one caller gets the connection. This holds even when
        // onPull and the stop hook race, so each tty is stopped once here.
        LifeCycle tty = dev2tty.remove(devId);
        if (tty != null) {
            tty.stop();
        }
    }

    /**
     * 设备管理器或者父层级检测到某个设备不可用时，回到此处.
     *
     * @param devType 设备类型
     * @param devId 设备id
     * @param parameters 设备参数
     * @param usbService 用以服务当前连接生命周期的USB服务，用于lock、unlock和真正打开对应usb设备
     */
    @Override
    public synchronized void onPull(UsbDeviceType devType, int devId, JSONObject parameters, IUSBService usbService) {
        logger.d("Process onPull driver {0}. devType={1}, devId={2}, parameters={3}", this, devType, devId, parameters);
        stopDevice(devId);
    }

    /**
     * 开启服务
     *
     * @return true成功
     */
    @Override
    public synchronized boolean start() {
        // A second start first stops all devices and withdraws the earlier registration, so the
        // service is never registered twice.
        if (!serviceRegList.isEmpty()) {
            stop(); // 再起先停掉
        }
        storage.start();
        serviceRegList.add(context.registerService(UsbDriverService.class, this, null));
        return true;
    }

    /**
     * 关闭服务
     *
     * @return true成功
     */
    @Override
    public synchronized boolean stop() {
        logger.d("Device [{0}] begin to stop. ", this);
        // All connections are stopped before the registration is withdrawn and storage is closed.
        for (LifeCycle tty : dev2tty.values()) {
            tty.stop();
        }
        dev2tty.clear();

        if (!serviceRegList.isEmpty()) {
            for (ServiceRegistration<?> reg : serviceRegList) {
                reg.unregister();
            }
            serviceRegList.clear();
        }
        storage.stop();
        return true;
    }

    /**
     * 获取内部用于持久化数据的对象
     *
     * @return 底层存储操作对象
     */
    public DeviceRepository getStorage() {
        return storage;
    }
}
