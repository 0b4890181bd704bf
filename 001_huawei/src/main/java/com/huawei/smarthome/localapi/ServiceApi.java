package com.huawei.smarthome.localapi;

import com.huawei.smarthome.log.LogService;
import com.huawei.smarthome.log.LogServiceFactory;

import java.util.List;

/**
 * 插件间服务访问API<br/>
 * <b>注意：注意：以下API只能在插件内部使用，不允许DA、UI直接使用</b><br/>
 */
public final class ServiceApi {

    // 日志接口
    private static final LogService logger = LogServiceFactory.getLogService(ServiceApi.class);

    // 不允许实例化
    private ServiceApi() {
    }

    /**
     * 获取所有的服务
     * 
     * @param <T>
     *            服务类型
     * @param clazz
     *            服务类型
     * @param filter
     *            注册的过滤条件(e.g. "(a=b)(c=d)") 可为null
     * @return 返回所有符合条件的服务列表
     */
    public static <T> List<T> getAllService(final Class<T> clazz, final String filter) {
        return null;

    }

    /**
     * 获取一个服务
     * 
     * @param <T>
     *            服务类型
     * @param clazz
     *            服务类型
     * @param filter
     *            注册的过滤条件(e.g. "(a=b)(c=d)") 可为null
     * @return 符合条件的服务，如不存在则返回null
     */
    public static <T> T getService(final Class<T> clazz, final String filter) {
        return null;

    }

    /**
     * 注册给定类型的服务到框架.</br>
     * 
     * @param <T>
     *            服务类型
     * @param clazz
     *            服务类型,作为key来标识
     * @param serviceObject
     *            服务对象
     * @return 注册令牌, {@link ServiceApi#unregisterService(Object)}可根据此标识取消注册
     */
    public static <T> Object registerService(final Class<T> clazz, final T serviceObject) {
        return null;

    }

    /**
     * 取消给定的服务注册.</br>
     * 
     * @param serviceId
     *            注册时候返回的令牌
     */
    public static void unregisterService(final Object serviceId) {
    }
}
