package com.huawei.smarthome.api.storage.factory;

import com.huawei.smarthome.api.exception.MsgException;
import com.huawei.smarthome.api.storage.IStorageOperator;
import com.huawei.smarthome.api.storage.ITaskInfo;
import com.huawei.smarthome.api.storage.StorageObject;

import java.util.List;

/**
 * 抽象的存储类<br>
 * 应用创建新的存储类型时，继承 AbstractStorageOperator 并实现相应的抽象方法<br>
 */
public abstract class AbstractStorageOperator implements IStorageOperator
{
    
    /**
     * Both values are fixed at construction and have no setters, so a subclass sees the same app
     * and root path for its whole life.
     */
    private String app;
    
    private String appRootPath;
    
    /**
     * 默认构造函数<br>
     * 
     * @param app
     *            应用名称
     * @param appRootPath
     *            应用根路径
     */
    public AbstractStorageOperator(String app, String appRootPath)
    {
        // No null check is made here; a null app or root path is stored as given.
        this.app = app;
        this.appRootPath = appRootPath;
    }
    
    /**
     * 获取应用名称
     * 
     * @return
     */
    public String getApp()
    {
        return app;
    }
    
    /**
     * Returns the root path passed to the constructor, unchanged.
     */
    public String getAppRootPath()
    {
        return this.appRootPath;
    }
    
    /**
     * 查询目录
     * 
     * @param targetPath
     * @return
     * @throws MsgException
     */
    public abstract List<StorageObject> listObject(String targetPath)
        throws MsgException;
    
    /**
     * 存储对象接口
     * 
     * @param targetPath
     * @param obj
     * @return
     */
    public abstract ITaskInfo putObject(String targetPath, StorageObject obj)
        throws MsgException;
    
    /**
     * 读取对象接口<br>
     * 
     * @param sourcePath
     * @return
     */
    public abstract StorageObject getObject(String sourcePath)
        throws MsgException;
    
    /**
     * 删除对象接口<br>
     * 
     * @param sourcePath
     */
    public abstract void deleteObject(String sourcePath)
        throws MsgException;
    
    /**
     * 移动对象<br>
     * @param oldPath
     * @param newPath
     */
    public abstract void moveObject(String oldPath, String newPath)
        throws MsgException;
    
}
