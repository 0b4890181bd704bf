/*
 * Singleton behind GATEWAY_SERVICE_PROXY. It reports the gateway object, its online state and its
 * config read from the database, and starts a task that fetches its DM config from the server.
 */
package com.huawei.smarthome.service.base.proxy.impl;

import com.huawei.smarthome.service.base.db.bean.Gateway;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskInfoEntity;
import com.huawei.smarthome.service.base.proxy.itf.GatewayServiceProxy;
import com.huawei.smarthome.service.base.proxy.itf.Proxiable;
import com.huawei.smarthome.service.gateway.bean.GateWayConfigInfoEntity;

/**
 * Forwards gateway calls to the backend set through setProxy; every method guards against a missing backend.
 */
public class GatewayServiceProxyImpl implements GatewayServiceProxy {
    /**
     * Built during class initialisation, so getInstance needs no lock.
     */
    private static volatile GatewayServiceProxyImpl mInstance = new GatewayServiceProxyImpl();
    private GatewayServiceProxy mGatewayServiceProxy;

    private GatewayServiceProxyImpl() {
    }

    public static GatewayServiceProxyImpl getInstance() {
        return mInstance;
    }

    public void setProxy(Proxiable proxy) {
        // Replaces any earlier backend. Passing null returns every method to its fallback, and a
        // non-GatewayServiceProxy argument fails the cast.
        mGatewayServiceProxy = (GatewayServiceProxy)proxy;
    }

    @Override
    public Gateway getGateway() {
        if (null == mGatewayServiceProxy) {
            // Returns null while no backend is set.
            return null;
        }
        return mGatewayServiceProxy.getGateway();
    }

    @Override
    public boolean isGatewayOnline() {
        if (null == mGatewayServiceProxy) {
            // False while no backend is set, so callers see the gateway as offline.
            return false;
        }
        return mGatewayServiceProxy.isGatewayOnline();
    }

    @Override
    public GateWayConfigInfoEntity getGatewayConfigInfoFromDb() {
        if (null == mGatewayServiceProxy) {
            return null;
        }
        return mGatewayServiceProxy.getGatewayConfigInfoFromDb();
    }

    @Override
    public TaskInfoEntity getGatewayDmConfigInfoFromServer() {
        if (null == mGatewayServiceProxy) {
            // No task is returned here, so callers must check for null before using the result.
            return null;
        }
        return mGatewayServiceProxy.getGatewayDmConfigInfoFromServer();
    }
}
