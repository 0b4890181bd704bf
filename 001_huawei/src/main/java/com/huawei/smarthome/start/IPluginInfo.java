package com.huawei.smarthome.start;

import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

/**
 * IPluginInfo, used to record plug-in information.
 *
 */
public interface IPluginInfo {

    /**
     * Get deployment ID.
     *
     * @return Deployment ID.
     */
    String getDepolyId();

    /**
     * Obtain the resource file URL based on the resource ID.
     *
     * @param uri uri
     * @return URL of a resource file.
     */
    URL getFileURL(String uri);

    /**
     * Obtain the resource file URL list based on the resource ID.
     *
     * @param uri uri
     * @param pluginDirName pluginDirName
     * @return URLs of resource files that match the file name.
     */
    Map<String, URL> getFileURLList(String uri, String pluginDirName);

    /**
     * Obtain configuration information.
     *
     * @return Deployment content information.
     */
    Map<String, URL> getConfigURL();

    /**
     * Obtain the plug-in instance object.
     *
     * @return Plug-in instance object.
     */
    IPluginInstance getPluginInstance();

    /**
     * Obtain plug-in extension information.
     *
     * @return Extended Info
     */
    JSONObject getExtendInfo();
}
