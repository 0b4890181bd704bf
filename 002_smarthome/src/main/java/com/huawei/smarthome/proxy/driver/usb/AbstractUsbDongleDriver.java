/*
 * Base for dongle drivers that serve both as a UsbDriverService and as a GatewayDriver. start
 * registers the instance in the OSGi registry, and stop withdraws the registration.
 */
package com.huawei.smarthome.proxy.driver.usb;

import com.huawei.smarthome.proxy.driver.GatewayDriver;

import java.util.ArrayList;
import java.util.List;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/**
 * 所有Dongle的抽象基类
 *
 */
public abstract class AbstractUsbDongleDriver implements UsbDriverService, GatewayDriver {
    /**
     * 服务实例注册的列表
     */
    protected final List<ServiceRegistration<?>> serviceRegList = new ArrayList<ServiceRegistration<?>>(1);

    /**
     * 服务上下文容器
     */
    protected final BundleContext context;

    /**
     * @param context 服务上下文容器
     */
    public AbstractUsbDongleDriver(BundleContext context) {
        this.context = context;
    }

    /**
     * 注册服务
     *
     * @return true成功
     */
    @Override
    public synchronized boolean start() {
        // Restarting first withdraws the earlier registration, so the list holds at most one
        // entry.
        if (!serviceRegList.isEmpty()) {
            stop(); // 再起先停掉
        }
        serviceRegList.add(context.registerService(UsbDriverService.class, this, null));
        return true;
    }

    /**
     * 取消注册服务
     *
     * @return true成功
     */
    @Override
    public synchronized boolean stop() {
        // stop returns true whether or not anything was registered, so calling it again is
        // harmless.
        if (!serviceRegList.isEmpty()) {
            for (ServiceRegistration<?> reg : serviceRegList) {
                reg.unregister();
            }
            serviceRegList.clear();
            return true;
        }
        return true;
    }

}
