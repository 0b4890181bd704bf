package com.huawei.smarthome.proxy.service;

import org.osgi.framework.BundleContext;

/**
 * Configuration values are read and written per bundle context.
 */
public interface ConfigurationService {

    /**
     * @description:设置配置项
     * @param context
     * @param name
     *            配置项名称
     * @param value
     *            配置项的值
     */
    public void setConfig(BundleContext context, String name, String value);

    /**
     * @description:获取配置项
     * @param context
     * @param name
     *            配置项名称
     * @return 配置项的值
     */
    public String getConfig(BundleContext context, String name, String defaultValue);

    /**
     * @description:删除配置项
     * @param context
     * @param name
     *            配置项名称
     */
    public void delConfig(BundleContext context, String name);
}
