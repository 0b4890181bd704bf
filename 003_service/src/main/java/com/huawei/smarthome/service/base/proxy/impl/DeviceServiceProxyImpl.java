/*
 * Singleton that ProxyManager returns for DEVICE_SERVICE_PROXY and for any id it does not
 * recognise. It forwards device and home queries to a backend installed through setProxy. Until a
 * backend is set, most methods return a neutral value instead of calling it: null for objects and
 * tasks, false, zero, -1 or an empty string. Void methods do nothing in that state.
 */
package com.huawei.smarthome.service.base.proxy.impl;

import com.huawei.smarthome.service.base.db.bean.Device;
import com.huawei.smarthome.service.base.db.bean.DeviceCapabilityService;
import com.huawei.smarthome.service.base.db.bean.Home;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskInfoEntity;
import com.huawei.smarthome.service.base.proxy.itf.DeviceServiceProxy;
import com.huawei.smarthome.service.base.proxy.itf.Proxiable;

import java.util.List;

public class DeviceServiceProxyImpl implements DeviceServiceProxy {
    private static volatile DeviceServiceProxyImpl mInstance = new DeviceServiceProxyImpl();
    /**
     * Replaced whenever setProxy is called; each forwarding method reads it at call time, so a
     * later setProxy redirects existing callers.
     */
    private DeviceServiceProxy mDeviceServiceProxy;

    private DeviceServiceProxyImpl() {
    }

    public static DeviceServiceProxyImpl getInstance() {
        return mInstance;
    }

    public void setProxy(Proxiable proxy) {
        // Passing null puts the guarded methods back on their fallback results; a
        // non-DeviceServiceProxy argument fails the cast with ClassCastException.
        mDeviceServiceProxy = (DeviceServiceProxy)proxy;
    }

    @Override
    public int getHomeId() {
        if (null == mDeviceServiceProxy) {
            // Returns -1 as the home id while no backend is set.
            return -1;
        }
        return mDeviceServiceProxy.getHomeId();
    }

    @Override
    public void resetHomeInfo() {
        // A reset with no backend is a no-op.
        if (null != mDeviceServiceProxy) {
            mDeviceServiceProxy.resetHomeInfo();
        }
    }

    @Override
    public String getGatewayId() {
        if (null == mDeviceServiceProxy) {
            return null;
        }
        return mDeviceServiceProxy.getGatewayId();
    }

    @Override
    public void setGatewayId(String deviceId) {
        if (null == mDeviceServiceProxy) {
            // Without a backend the gateway id is silently not stored.
            return;
        }
        mDeviceServiceProxy.setGatewayId(deviceId);
    }

    @Override
    public TaskInfoEntity queryHomeInfo() {
        if (null == mDeviceServiceProxy) {
            return null;
        }
        return mDeviceServiceProxy.queryHomeInfo();
    }

    @Override
    public boolean isSensorOnline(String sensorId) {
        if (null == mDeviceServiceProxy) {
            // Reports the sensor as offline while no backend is set.
            return false;
        }
        return mDeviceServiceProxy.isSensorOnline(sensorId);
    }

    @Override
    public TaskInfoEntity querySensorsByHome(int homeable) {
        if (null == mDeviceServiceProxy) {
            return null;
        }
        return mDeviceServiceProxy.querySensorsByHome(homeable);
    }

    @Override
    public TaskInfoEntity queryThirdServiceByHome(int homeId) {
        if (null == mDeviceServiceProxy) {
            return null;
        }
        return mDeviceServiceProxy.queryThirdServiceByHome(homeId);
    }

    @Override
    public Device getDeviceById(String deviceId) {
        if (null == mDeviceServiceProxy) {
            return null;
        }
        return mDeviceServiceProxy.getDeviceById(deviceId);
    }

    @Override
    public TaskInfoEntity queryDeviceCapabilityService(String deviceId) {
        if (null == mDeviceServiceProxy) {
            return null;
        }
        return mDeviceServiceProxy.queryDeviceCapabilityService(deviceId);
    }

    @Override
    public DeviceCapabilityService getDeviceCapabilityService(String serviceId) {
        if (null == mDeviceServiceProxy) {
            return null;
        }
        return mDeviceServiceProxy.getDeviceCapabilityService(serviceId);
    }

    @Override
    public TaskInfoEntity queryAllDeviceCapabilityService() {
        if (null == mDeviceServiceProxy) {
            return null;
        }
        return mDeviceServiceProxy.queryAllDeviceCapabilityService();
    }

    @Override
    public TaskInfoEntity queryDeviceTypesVersion() {
        if (null == mDeviceServiceProxy) {
            return null;
        }
        return mDeviceServiceProxy.queryDeviceTypesVersion();
    }

    @Override
    public long queryCameraCount() {
        if (null == mDeviceServiceProxy) {
            // No backend means a camera count of zero.
            return 0L;
        }
        return mDeviceServiceProxy.queryCameraCount();
    }

    @Override
    public String getDirectConnectionCameraId() {
        if (null == mDeviceServiceProxy) {
            // Falls back to an empty string, so unlike getGatewayId this getter never returns null
            // from its fallback.
            return "";
        }
        return mDeviceServiceProxy.getDirectConnectionCameraId();
    }

    @Override
    public Home queryHomeFromLocalDb() {
        if (null == mDeviceServiceProxy) {
            return null;
        }
        return mDeviceServiceProxy.queryHomeFromLocalDb();
    }

    @Override
    public List<Device> getDeviceListByType(String deviceType) {
        // Neither this method nor getDeviceCountByType checks for a backend. Both need setProxy to
        // have been called first, or they throw NullPointerException.
        return mDeviceServiceProxy.getDeviceListByType(deviceType);
    }

    @Override
    public long getDeviceCountByType(String deviceType) {
        return mDeviceServiceProxy.getDeviceCountByType(deviceType);
    }
}
