/*
 * Hands out the service proxy singletons by integer id and installs the backends they forward to.
 * getServiceProxy caches the singleton for an id in a SparseArray on first request.
 * setServiceProxy passes a backend straight to that id's singleton instead. A proxy fetched before
 * or after the backend is set is therefore the same object, and it forwards to whatever backend is
 * current.
 */
package com.huawei.smarthome.service.base.proxy;

import android.util.SparseArray;

import com.huawei.smarthome.service.base.proxy.impl.BoundMasterServiceProxyImpl;
import com.huawei.smarthome.service.base.proxy.impl.DeviceServiceProxyImpl;
import com.huawei.smarthome.service.base.proxy.impl.EventServiceProxyImpl;
import com.huawei.smarthome.service.base.proxy.impl.GatewayServiceProxyImpl;
import com.huawei.smarthome.service.base.proxy.impl.ProvisioningServiceProxyImpl;
import com.huawei.smarthome.service.base.proxy.impl.RuleServiceProxyImpl;
import com.huawei.smarthome.service.base.proxy.impl.UserServiceProxyImpl;
import com.huawei.smarthome.service.base.proxy.itf.Proxiable;

public class ProxyManager {
    /**
     * Created eagerly during class initialisation, so getInstance needs no locking or null check.
     */
    private static volatile ProxyManager mInstance = new ProxyManager();

    public static final int DEVICE_SERVICE_PROXY = 0;
    public static final int EVENT_SERVICE_PROXY = 1;
    public static final int GATEWAY_SERVICE_PROXY = 2;
    public static final int RULE_SERVICE_PROXY = 3;
    public static final int USER_SERVICE_PROXY = 4;
    public static final int BOUND_MASTER_PROXY = 5;
    public static final int PROVISIONING_PROXY = 6;
    public static final int HOME_PROXY = 7;

    /**
     * Created lazily by the first getServiceProxy call; maps a proxy id to the singleton returned
     * for it.
     */
    private SparseArray<Proxiable> mProxyMaps;

    private ProxyManager() {
    }

    public static ProxyManager getInstance() {
        return mInstance;
    }

    /**
     * This method is used to get service proxy.
     * <p>
     * example
     * DeviceService deviceService = (DeviceService)ProxyManager.getInstance().getServiceProxy(ProxyManager
     * .DEVICE_SERVICE_PROXY)
     *
     * @param proxyName The name of the proxy instance to be returned.
     * @return A instance of service proxy.
     */
    public <T extends Proxiable> T getServiceProxy(int proxyName) {
        // With a fresh map nothing can be cached yet, so the lookup is skipped and a proxy is
        // created directly.
        if (null == mProxyMaps) {
            mProxyMaps = new SparseArray<>();
        } else {
            Proxiable proxy = mProxyMaps.get(proxyName);
            if (null != proxy) {
                return (T) proxy;
            }
        }
        Proxiable proxy = newProxyInstance(proxyName);
        // Caches under the requested id even when the id fell through to the default; for example,
        // id 7 stores the device proxy under key 7.
        mProxyMaps.put(proxyName, proxy);
        return (T) proxy;
    }

    /**
     * This method is used to set service proxy.
     * <p>
     * example
     * ProxyManager.getInstance().setServiceProxy(ProxyManager.DEVICE_SERVICE_PROXY, new DeviceService())
     *
     * @param proxyName The name of the proxy instance to be set.
     * @param proxy     A instance of service proxy.
     */
    public void setServiceProxy(int proxyName, Proxiable proxy) {
        // The backend is handed to the id's singleton rather than stored in mProxyMaps, so cached
        // proxies pick it up without being replaced.
        switch (proxyName) {
            case GATEWAY_SERVICE_PROXY:
                GatewayServiceProxyImpl.getInstance().setProxy(proxy);
                break;
            case EVENT_SERVICE_PROXY:
                EventServiceProxyImpl.getInstance().setProxy(proxy);
                break;
            case DEVICE_SERVICE_PROXY:
                DeviceServiceProxyImpl.getInstance().setProxy(proxy);
                break;
            case RULE_SERVICE_PROXY:
                RuleServiceProxyImpl.getInstance().setProxy(proxy);
                break;
            case PROVISIONING_PROXY:
                ProvisioningServiceProxyImpl.getInstance().setProxy(proxy);
                break;
            case BOUND_MASTER_PROXY:
                BoundMasterServiceProxyImpl.getInstance().setProxy(proxy);
                break;
            case USER_SERVICE_PROXY:
                UserServiceProxyImpl.getInstance().setProxy(proxy);
                break;
            // Unknown ids, HOME_PROXY included, are dropped without effect.
            default:
                break;
        }
    }

    private Proxiable newProxyInstance(int proxyName) {
        switch (proxyName) {
            case GATEWAY_SERVICE_PROXY:
                return GatewayServiceProxyImpl.getInstance();
            case EVENT_SERVICE_PROXY:
                return EventServiceProxyImpl.getInstance();
            case DEVICE_SERVICE_PROXY:
                return DeviceServiceProxyImpl.getInstance();
            case RULE_SERVICE_PROXY:
                return RuleServiceProxyImpl.getInstance();
            case PROVISIONING_PROXY:
                return ProvisioningServiceProxyImpl.getInstance();
            case USER_SERVICE_PROXY:
                return UserServiceProxyImpl.getInstance();
            case BOUND_MASTER_PROXY:
                return BoundMasterServiceProxyImpl.getInstance();
            default:
                break;
        }
        // Any id without a case, such as HOME_PROXY or a negative number, falls back to the device
        // proxy singleton.
        return DeviceServiceProxyImpl.getInstance();
    }
}
