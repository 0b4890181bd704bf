/*
 * Singleton that forwards bound-message storage calls to a backend installed through setProxy.
 * These calls cover creation, paged queries and deletions. ProxyManager.setServiceProxy installs
 * that backend for BOUND_MASTER_PROXY.
 */
package com.huawei.smarthome.service.base.proxy.impl;

import com.huawei.smarthome.service.base.proxy.itf.BoundMasterServiceProxy;
import com.huawei.smarthome.service.base.proxy.itf.Proxiable;
import com.huawei.smarthome.service.boundmaster.bean.BoundMessage;

import java.util.List;

public class BoundMasterServiceProxyImpl implements BoundMasterServiceProxy {
    private static volatile BoundMasterServiceProxyImpl mInstance = new BoundMasterServiceProxyImpl();
    /**
     * Null until setProxy runs; the forwarding methods dereference it without a check, so setProxy
     * must be called before any of them.
     */
    private BoundMasterServiceProxy mBoundMasterServiceProxy;

    private BoundMasterServiceProxyImpl() {
    }

    public static BoundMasterServiceProxyImpl getInstance() {
        return mInstance;
    }

    public void setProxy(Proxiable proxy) {
        // The cast throws ClassCastException if the given Proxiable is not a
        // BoundMasterServiceProxy; null is accepted and clears the backend.
        mBoundMasterServiceProxy = (BoundMasterServiceProxy) proxy;
    }

    public void create(BoundMessage log) {
        mBoundMasterServiceProxy.create(log);
    }

    public List<BoundMessage> queryForAll() {
        return mBoundMasterServiceProxy.queryForAll();
    }

    public List<BoundMessage> queryByPage(int pageNo, int pageSize) {
        return mBoundMasterServiceProxy.queryByPage(pageNo, pageSize);
    }

    public List<BoundMessage> queryInfoByPage(int pageNo, int pageSize) {
        return mBoundMasterServiceProxy.queryInfoByPage(pageNo, pageSize);
    }

    public List<BoundMessage> queryErrorByPage(int pageNo, int pageSize) {
        return mBoundMasterServiceProxy.queryErrorByPage(pageNo, pageSize);
    }

    public void deleteOverflow() {
        mBoundMasterServiceProxy.deleteOverflow();
    }

    public void deleteALL() {
        mBoundMasterServiceProxy.deleteALL();
    }

    public void deleteById(final int id) {
        mBoundMasterServiceProxy.deleteById(id);
    }
}
