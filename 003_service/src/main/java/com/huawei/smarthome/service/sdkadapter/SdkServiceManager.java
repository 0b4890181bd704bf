/*
 * Hands out one cached SdkService per gateway type code from a lazily created singleton.
 * getSdkService(Context) reads config 0 of the Gateway service and maps ONT and ONVIF,
 * case-insensitively, to their codes; any other value leaves -1. The two-argument overload takes
 * the code directly. Both overloads look in the SparseArray cache first; on a miss they call
 * getService, which builds the matching implementation, runs init with the context and returns it
 * to be cached under that code.
 */
package com.huawei.smarthome.service.sdkadapter;

import android.content.Context;
import android.util.SparseArray;

import com.huawei.smarthome.service.base.ServiceManager;
import com.huawei.smarthome.service.sdkadapter.impl.SdkServiceExoImpl;
import com.huawei.smarthome.service.sdkadapter.impl.SdkServiceOntImpl;
import com.huawei.smarthome.service.sdkadapter.impl.SdkServiceOnvifImpl;
import com.huawei.smarthome.service.sdkadapter.itf.SdkService;

public class SdkServiceManager {

    public static final int TYPE_ONT = 0;

    public static final int TYPE_ONVIF = 1;

    public static final int TYPE_EXO = 2;

    /**
     * Keyed by type code, and stays null until the first getSdkService call creates it.
     */
    private SparseArray<SdkService> typeServiceMap;

    private SdkServiceManager() {}

    public static SdkServiceManager getInstance() {
        return Handle.instance;
    }

    public SdkService getSdkService(Context context) {
        // -1 remains when the config is neither ONT nor ONVIF, for example an empty value.
        // TYPE_EXO is never chosen here, only through the two-argument overload.
        int type = -1;
        String gatewayType = ServiceManager.getInstance().getService("Gateway").getConfig(0);
        if ("ONT".equalsIgnoreCase(gatewayType)) {
            type = TYPE_ONT;
        } else if ("ONVIF".equalsIgnoreCase(gatewayType)) {
            type = TYPE_ONVIF;
        }
        // On the first call the map is new and empty, so the lookup is skipped and a service is
        // always built.
        if (null == typeServiceMap) {
            typeServiceMap = new SparseArray<SdkService>();
        } else {
            SdkService service = typeServiceMap.get(type);
            if (null != service) {
                return service;
            }
        }

        SdkService service = getService(context, type);
        if (null != service) {
            typeServiceMap.put(type, service);
        }
        return service;
    }

    /**
     * Same caching as the one-argument overload, except the caller picks the type; for example,
     * passing 2 builds and caches an Exo implementation.
     */
    public SdkService getSdkService(Context context, int type) {
        if (null == typeServiceMap) {
            typeServiceMap = new SparseArray<SdkService>();
        } else {
            SdkService service = typeServiceMap.get(type);
            if (null != service) {
                return service;
            }
        }

        SdkService service = getService(context, type);
        if (null != service) {
            typeServiceMap.put(type, service);
        }
        return service;
    }

    /**
     * get hw device services
     *
     * @param context param
     * @param type param
     * @return SdkService
     */
    private SdkService getService(Context context, int type) {
        SdkService sdkService;
        // -1 and any other unknown code fall to default and get an ONT implementation cached under
        // that unknown key, so a later TYPE_ONT request builds a separate instance.
        switch (type) {
            case TYPE_ONT:
                sdkService = new SdkServiceOntImpl();
                break;
            case TYPE_ONVIF:

                sdkService = new SdkServiceOnvifImpl();
                break;
            case TYPE_EXO:
                sdkService = new SdkServiceExoImpl();
                break;
            default:
                sdkService = new SdkServiceOntImpl();
                break;
        }
        // init runs once per built service, before it is cached and returned.
        sdkService.init(context);
        return sdkService;
    }

    /**
     * Holder idiom: the JVM creates the instance when Handle is first used, on the first
     * getInstance call, and class initialization makes that happen once.
     */
    private static class Handle {
        static SdkServiceManager instance = new SdkServiceManager();
    }

}
