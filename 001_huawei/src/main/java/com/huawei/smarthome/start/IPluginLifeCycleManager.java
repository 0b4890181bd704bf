package com.huawei.smarthome.start;

/**
 * Starts and stops plug-ins.
 *
 */
public interface IPluginLifeCycleManager {

    /**
     * Start the plug-in.
     *
     * @param pluginInfo pluginInfo
     */
    void start(IPluginInfo pluginInfo);

    /**
     * Stop the plug-in.
     *
     * @param pluginInfo pluginInfo
     */
    void stop(IPluginInfo pluginInfo);
}
