package com.huawei.smarthome.api.storage.factory;

import com.huawei.smarthome.api.exception.MsgException;
import com.huawei.smarthome.api.storage.ITaskInfo;
import com.huawei.smarthome.api.storage.StorageObject;

import java.util.List;

/**
 * 存储文件类型-抽象类，负责文件类型的总览处理
 */
public abstract class AbstractStorageOperator {
    /**
     * 应用
     */
    private String app;

    /**
     * 不同用户存储文件的app根据路径
     */
    private String appRootPath;

    /**
     * 构造函数
     *
     * @param app         应用
     * @param appRootPath 不同用户存储文件的app根据路径
     */
    public AbstractStorageOperator(String app, String appRootPath) {
        // Both values are fixed at construction and have no setters, so each operator instance
        // stays bound to one app and one root path for its whole life.
        this.app = app;
        this.appRootPath = appRootPath;
    }

    /**
     * Subclasses read the app name here because the field is private.
     */
    public String getApp() {
        return app;
    }

    /**
     * Subclasses resolve the per-user paths they are handed against this root, and the field is
     * private, so this getter is their only way to reach it.
     */
    public String getAppRootPath() {
        return appRootPath;
    }

    /**
     * 上传文件
     *
     * @param path          路径参数
     * @param storageObject 文件对象参数
     * @return {@link com.huawei.smarthome.api.storage.ITaskInfo}处理对象
     * @throws MsgException 文件上传失败
     */
    public abstract ITaskInfo putObject(String path, StorageObject storageObject) throws MsgException;

    /**
     * 下载文件
     *
     * @param path 路径参数
     * @return {@link StorageObject}文件对象
     * @throws MsgException 文件下载失败
     */
    public abstract StorageObject getObject(String path) throws MsgException;

    /**
     * 删除文件
     *
     * @param path 路径参数
     * @throws MsgException 文件删除失败
     */
    public abstract void deleteObject(String path) throws MsgException;

    /**
     * 列出路径下所有文件
     *
     * @param path 路径参数
     * @return {@link StorageObject}文件对象
     * @throws MsgException 路径下所有文件列举失败
     */
    public abstract List<StorageObject> listObject(String path) throws MsgException;

    /**
     * 移动路径下所有文件
     *
     * @param path    路径参数
     * @param newPath 新路径参数
     * @throws MsgException 路径下所有文件移动失败
     */
    public abstract void moveObject(String path, String newPath) throws MsgException;
}
