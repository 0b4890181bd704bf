/*
 * Singleton behind PROVISIONING_PROXY that forwards provisioning record operations to a backend
 * installed through setProxy. These cover create, update, clear, and lookups by sub id, by home
 * id, for the current home or for all records. Every method checks for a backend first. Getters
 * return null, getCurrentHomeId returns -1, and create, update and clear do nothing.
 */
package com.huawei.smarthome.service.base.proxy.impl;

import com.huawei.smarthome.service.base.db.bean.Provisioning;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskInfoEntity;
import com.huawei.smarthome.service.base.proxy.itf.ProvisioningServiceProxy;
import com.huawei.smarthome.service.base.proxy.itf.Proxiable;

import java.util.List;

public class ProvisioningServiceProxyImpl implements ProvisioningServiceProxy {
    private static volatile ProvisioningServiceProxyImpl mInstance = new ProvisioningServiceProxyImpl();
    /**
     * Holds the installed backend; null until setProxy runs, and setting null again restores the
     * fallback results.
     */
    private ProvisioningServiceProxy mProvisioningServiceProxyImpl;

    private ProvisioningServiceProxyImpl() {
    }

    public static ProvisioningServiceProxyImpl getInstance() {
        return mInstance;
    }

    public void setProxy(Proxiable proxy) {
        // Throws ClassCastException if the argument is not a ProvisioningServiceProxy.
        mProvisioningServiceProxyImpl = (ProvisioningServiceProxy)proxy;
    }

    @Override
    public TaskInfoEntity queryHomeProvisioning() {
        if (null == mProvisioningServiceProxyImpl) {
            return null;
        }
        return mProvisioningServiceProxyImpl.queryHomeProvisioning();
    }

    @Override
    public void createProvisioning(Provisioning provisioning) {
        if (null == mProvisioningServiceProxyImpl) {
            // Without a backend the record is dropped, and the caller gets no sign of it.
            return;
        }
        mProvisioningServiceProxyImpl.createProvisioning(provisioning);
    }

    @Override
    public void updateProvisioning(Provisioning provisioning) {
        if (null == mProvisioningServiceProxyImpl) {
            return;
        }
        mProvisioningServiceProxyImpl.updateProvisioning(provisioning);
    }

    @Override
    public Provisioning queryProvisioningBySubId(String deviceSubID) {
        if (null == mProvisioningServiceProxyImpl) {
            return null;
        }
        return mProvisioningServiceProxyImpl.queryProvisioningBySubId(deviceSubID);
    }

    @Override
    public Provisioning queryProvisioningByHomeId(int homeId) {
        if (null == mProvisioningServiceProxyImpl) {
            return null;
        }
        return mProvisioningServiceProxyImpl.queryProvisioningByHomeId(homeId);
    }

    @Override
    public Provisioning queryCurrentHomeProvisioning() {
        if (null == mProvisioningServiceProxyImpl) {
            return null;
        }
        return mProvisioningServiceProxyImpl.queryCurrentHomeProvisioning();
    }

    @Override
    public List<Provisioning> queryAllProvisioning() {
        if (null == mProvisioningServiceProxyImpl) {
            // Null, not an empty list, when no backend is set.
            return null;
        }
        return mProvisioningServiceProxyImpl.queryAllProvisioning();
    }

    @Override
    public void clearProvisioning() {
        if (null == mProvisioningServiceProxyImpl) {
            // Clearing with no backend does nothing.
            return;
        }
        mProvisioningServiceProxyImpl.clearProvisioning();
    }

    @Override
    public int getCurrentHomeId() {
        if (null == mProvisioningServiceProxyImpl) {
            // -1 matches the fallback DeviceServiceProxyImpl.getHomeId uses when it has no
            // backend.
            return -1;
        }
        return mProvisioningServiceProxyImpl.getCurrentHomeId();
    }
}
