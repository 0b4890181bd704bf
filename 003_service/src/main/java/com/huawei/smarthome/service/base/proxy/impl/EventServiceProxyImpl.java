/*
 * Singleton that forwards event queries to a backend installed through setProxy. It covers lookup
 * by event id, recordings, all events and the events of one device. Each method returns null while
 * no backend is set, so callers must handle a null task or list.
 */
package com.huawei.smarthome.service.base.proxy.impl;

import com.huawei.smarthome.service.base.db.bean.Device;
import com.huawei.smarthome.service.base.db.bean.DeviceEvent;
import com.huawei.smarthome.service.base.db.bean.EveryThingEvent;
import com.huawei.smarthome.service.base.db.bean.RecordingEvent;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskInfoEntity;
import com.huawei.smarthome.service.base.proxy.itf.EventServiceProxy;
import com.huawei.smarthome.service.base.proxy.itf.Proxiable;

import java.util.List;

public class EventServiceProxyImpl implements EventServiceProxy {
    private static volatile EventServiceProxyImpl mInstance = new EventServiceProxyImpl();
    /**
     * Set by setProxy, which ProxyManager.setServiceProxy calls for EVENT_SERVICE_PROXY; a null
     * argument brings back the null results.
     */
    private EventServiceProxy mEventServiceProxy;

    private EventServiceProxyImpl() {
    }

    public static EventServiceProxyImpl getInstance() {
        return mInstance;
    }

    public void setProxy(Proxiable eventProxiable) {
        // The cast throws ClassCastException unless the argument is an EventServiceProxy.
        mEventServiceProxy = (EventServiceProxy)eventProxiable;
    }

    @Override
    public TaskInfoEntity queryEverythingEventByEventId(String eventId) {
        if (null == mEventServiceProxy) {
            return null;
        }
        return mEventServiceProxy.queryEverythingEventByEventId(eventId);
    }

    @Override
    public List<RecordingEvent> queryRecordEventList() {
        if (null == mEventServiceProxy) {
            // A missing backend yields null, not an empty list.
            return null;
        }
        return mEventServiceProxy.queryRecordEventList();
    }

    @Override
    public List<EveryThingEvent> queryEverythingEventList() {
        if (null == mEventServiceProxy) {
            return null;
        }
        return mEventServiceProxy.queryEverythingEventList();
    }

    @Override
    public List<DeviceEvent> queryDeviceEventList(Device device) {
        if (null == mEventServiceProxy) {
            return null;
        }
        return mEventServiceProxy.queryDeviceEventList(device);
    }
}
