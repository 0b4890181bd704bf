package com.huawei.smarthome.api.storage.factory;

import com.huawei.smarthome.api.storage.StorageType;

/**
 * 存储类型生产类
 */
public interface IStorageFactory {
    /**
     * 外部插件注册
     *
     * @param type            不同的存储方式
     * @param operatorService 负责文件类型处理的类
     */
    void registerStorageOperator(StorageType type, Class<? extends AbstractStorageOperator> operatorService);

    /**
     * 外部插件注销
     *
     * @param type            不同的存储方式
     * @param operatorService 负责文件类型注销的类
     */
    void unRegisterStorageOperator(StorageType type, Class<? extends AbstractStorageOperator> operatorService);
}
