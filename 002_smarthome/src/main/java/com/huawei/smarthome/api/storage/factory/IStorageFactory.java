package com.huawei.smarthome.api.storage.factory;

import com.huawei.smarthome.api.storage.StorageType;

/**
 * 存取
 */
public interface IStorageFactory {

    /**
     * 注册存储类
     * @param storage eg: internal/external/cloud
     * @param c
     */
    void registerStorageOperator(StorageType storage, Class<? extends AbstractStorageOperator> c);
    
    /**
     * 反注册存储类
     * @param storage  eg: internal/external/cloud
     * @param c
     */
    void unRegisterStorageOperator(StorageType storage,
        Class<? extends AbstractStorageOperator> c);
}
