package com.huawei.smarthome.api.storage;

import java.util.List;

/**
 * <br>
 * 框架提供方法：存储相关服务，枚举存储实例中对应path的文件对象<br>
 */
public interface StorageService {
    /**
     * 框架提供方法：枚举对应path存储中的文件对象<br>
     *
     * @param path path存储中对应的路径
     * @return 文件对象列表
     */
    List<StorageObject> listObject(StorageType storageType, String path);

    /**
     * 框架提供方法：添加文件对象<br>
     *
     * @param path path存储中对应的路径
     * @param object 要添加的文件对象
     */
    void putObject(StorageType storageType, String path, StorageObject object);

    /**
     * 框架提供方法：获取对应path存储中的文件对象<br>
     *
     * @param path path存储中对应的路径
     * @return StorageObject 文件对象
     */
    StorageObject getObject(StorageType storageType, String path);

    /**
     * 框架提供方法：删除对应path存储中的文件对象<br>
     *
     * @param path path存储中对应的路径
     */
    void deleteObject(StorageType storageType, String path);

    /**
     * 框架提供方法：移动对应path存储中的文件对象<br>
     *
     * @param srcPath 源路径
     * @param dstPath 目标路径
     */
    void moveObject(StorageType storageType, String srcPath, String dstPath);
}
