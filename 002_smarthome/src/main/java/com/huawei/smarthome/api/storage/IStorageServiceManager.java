package com.huawei.smarthome.api.storage;

/**
 * 管理存储服务的接口<br>
 */
public interface IStorageServiceManager
{
    /**
     * 获取IStorageService服务的接口
     * 
     * @return
     */
    IStorageService getStorageService(String version);
}
