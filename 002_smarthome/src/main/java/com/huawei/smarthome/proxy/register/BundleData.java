/*
 * Uses a bundle's context to start and stop a background registration run and to look up device
 * details. The constructor initialises CommonEngine with the context, and bootRegister runs the
 * BunRegister singleton on its own thread. clear reverses both: it clears DNS configuration, calls
 * unint on the engine and interrupts that thread. The getters read the challenge code from
 * BunRegister and service values from Configuration. They read the MAC and cloud address from an
 * ICommonService looked up through the context on each call.
 */
package com.huawei.smarthome.proxy.register;

import com.huawei.smartgateway.deviceservice.interfaces.commonservice.ICommonService;
import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;
import com.huawei.smarthome.proxy.util.OsgiUtil;
import com.huawei.speedup.common.CommonEngine;
import com.huawei.speedup.configure.Configuration;
import com.huawei.speedup.register.impl.BunRegister;
import com.huawei.speedup.wapper.JniWapper;

import org.osgi.framework.BundleContext;

/**
 * Registration control and device information of the bundle.
 */
public class BundleData {
    private Thread thread;

    private BundleContext bundleContext;

    private static final LogService logger = LogServiceFactory.getLogService(BundleData.class);

    public BundleData(BundleContext bundleContext) {
        this.bundleContext = bundleContext;
        CommonEngine.getInstance().init(bundleContext);
    }

    public void bootRegister() {
        // The state is set before the thread starts, so it is in place when the new thread runs
        // the shared BunRegister instance.
        BunRegister.getInstance().setState(BunRegister.O1_INIT_STATE);
        thread = new Thread(BunRegister.getInstance());
        thread.setName("BootRegister-Thread");
        thread.start();
    }

    public void clear() {
        JniWapper.clearDnsConfig();
        CommonEngine.getInstance().unint();
        // The thread is interrupted and its reference dropped only while it is alive and not
        // already interrupted; otherwise the field keeps the reference.
        if (thread != null && thread.isAlive() && !thread.isInterrupted()) {
            thread.interrupt();
            thread = null;
        }
    }

    public String getChallengeCode() {
        return BunRegister.getInstance().getChallengeCode();
    }

    public String getServiceName() {
        return Configuration.getIntance().getValueByConfigName("serviceName");
    }

    public String getServiceCode() {
        return Configuration.getIntance().getServiceCode();
    }

    public String getSN() {
        return "";
    }

    public String getMac() {
        // The service is looked up on every call; when none is available the method returns null,
        // which callers must handle.
        ICommonService commonService = OsgiUtil.getService(bundleContext, ICommonService.class,
                null);
        if (commonService != null) {
            return commonService.getDeviceMAC();
        } else {
            logger.e("Get mac failed,get ICommonService failed.");
            return null;
        }
    }

    public String getDeviceCloudAddress() {
        // Same lookup as getMac, returning null when no ICommonService is available.
        ICommonService commonService = OsgiUtil.getService(bundleContext, ICommonService.class,
                null);
        if (commonService != null) {
            return commonService.getDeviceCloudAddress();
        } else {
            logger.e("Get mac failed,get ICommonService failed.");
            return null;
        }
    }
}
