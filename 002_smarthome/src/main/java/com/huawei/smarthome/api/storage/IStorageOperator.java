package com.huawei.smarthome.api.storage;

import com.huawei.smarthome.api.exception.MsgException;

import java.util.List;

/**
 * 存储对象操作的接口<br>
 */
public interface IStorageOperator
{
    /**
     * 查询目录
     * 
     * @param path
     * @return
     * @throws MsgException
     */
    List<StorageObject> listObject(String path)
        throws MsgException;

    /**
     * 存储对象接口
     * 
     * @param targetPath
     * @param obj
     * @return
     * @throws MsgException
     */
    ITaskInfo putObject(String targetPath, StorageObject obj)
        throws MsgException;

    /**
     * 读取对象接口<br>
     * 
     * @param sourcePath
     * @return
     * @throws MsgException
     */
    StorageObject getObject(String sourcePath)
        throws MsgException;

    /**
     * 删除对象接口<br>
     * 
     * @param sourcePath
     * @throws MsgException
     */
    void deleteObject(String sourcePath)
        throws MsgException;
    
    /**
     * 文件移动接口
     * @param sourcePath
     * @param targetPath
     * @throws MsgException
     */
    void moveObject(String sourcePath, String targetPath)
        throws MsgException;
}
