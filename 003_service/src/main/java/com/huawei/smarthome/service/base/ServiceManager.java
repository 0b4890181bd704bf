/*
 * Creates service instances on demand and caches them by name. getService turns a module name into
 * a class name, loads and instantiates that class by reflection, and keeps each instance it
 * manages to create in a map, so later calls for the same name get the same object. The one
 * ServiceManager is held in a nested holder class.
 */
package com.huawei.smarthome.service.base;

import java.util.HashMap;
import java.util.Locale;

/**
 * Description : 服务管理器, 进行服务实例的管理 <br>
 */
public class ServiceManager {
    /**
     * 要动态加载的类名称模板， %1$s 为小写的模块名称， %2$s 为原样的模块名称
     */
    private static final String SERVICE_CLASS_NAME_FORMAT = "com.huawei.smarthome.service.%1$s.impl.%2$sServiceImpl";
    private HashMap<String, Servicable> nameServiceMap;

    private ServiceManager() {}

    /**
     * 获取实例
     *
     * @return ServiceManager的实例
     */
    public static ServiceManager getInstance() {
        return Handle.instance;
    }

    /**
     * 获取服务<br>
     *
     * @param name 服务类型的名字
     * @return 对应的服务实例
     */
    public <T extends Servicable> T getService(String name) {
        Servicable service = null;

        // The map is built on the first call, so that call skips the lookup and goes straight to
        // loading.
        if (null == nameServiceMap) {
            nameServiceMap = new HashMap<String, Servicable>();
        } else {
            service = nameServiceMap.get(name);
            if (null != service) { // 从已存在的服务的map中获取

                return (T) service;
            }
        }

        try {
            // 动态加载对应的类
            Object[] nameObjects = {name.toLowerCase(Locale.US), name};
            service = (Servicable) Class.forName(String.format(Locale.US, SERVICE_CLASS_NAME_FORMAT, nameObjects))
                .newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // A failed load is not cached, so each later call retries and returns null again if
        // loading still fails.
        if (null != service) {
            nameServiceMap.put(name, service);
        }

        // The cast to T is unchecked; a caller expecting the wrong type gets a ClassCastException
        // at its own assignment.
        return (T) service;
    }

    /**
     * 单例的实例持有者
     *
     */
    private static class Handle {
        static ServiceManager instance = new ServiceManager();
    }
}
