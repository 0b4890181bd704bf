package com.huawei.smarthome.service.sdkadapter.itf;

/**
 * Key/value config shared by SDK services; keys are the string constants in SdkService.
 */
public interface SdkConfigable
{

    /**
     * @function get config
     * @param type 配置参数
     * @return 具体数据对象
     */

    public String getConfig(String type);

    /**
     * @function set config
     * @param type 配置参数
     * @param value 具体数据对象
     * @param puid 设备puid
     */
    public void setConfig(String type, String value, int puid);


}
