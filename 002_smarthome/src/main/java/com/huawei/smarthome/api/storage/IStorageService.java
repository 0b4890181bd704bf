package com.huawei.smarthome.api.storage;

import com.huawei.smarthome.api.exception.MsgException;

import java.util.List;

/**
 * 操作存储设备的接口<br>
 */
public interface IStorageService
{
    /**
     * 查询存储目录
     * @param storageType
     * @param path
     * @return
     * @throws MsgException
     */
    List<StorageObject> listObject(StorageType storageType, String path)
        throws MsgException;
    
    /**
     * 存储对象接口
     * @param storageType
     * @param targetPath
     * @param obj
     * @return
     * @throws MsgException
     */
    ITaskInfo putObject(StorageType storageType, String targetPath, StorageObject obj)
        throws MsgException;
    
    /**
     * 读取对象接口<br>
     * @param storageType
     * @param sourcePath
     * @return
     * @throws MsgException
     */
    StorageObject getObject(StorageType storageType, String sourcePath) 
        throws MsgException;
    
    /**
     * 删除对象接口<br>
     * @param storageType
     * @param sourcePath
     * @throws MsgException
     */
    void deleteObject(StorageType storageType, String sourcePath) 
        throws MsgException;
    
    /**
     * 文件移动接口<br>
     * @param storageType
     * @param oldPath
     * @param newPath
     * @throws MsgException
     */
    void moveObject(StorageType storageType, String oldPath, String newPath)
        throws MsgException;
}
