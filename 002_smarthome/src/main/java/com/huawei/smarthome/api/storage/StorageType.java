package com.huawei.smarthome.api.storage;

/**
 * 文件目录类型<br>
 */
public enum StorageType
{
    /**
     * 存储类型为内置存储
     */
    INTERNAL,
    /**
     * 存储类型为外置存储
     */
    EXTERNAL,
    /**
     * 存储类型为云家庭存储
     */
    CLOUD_FAMILY,
    /**
     * 存储类型为云应用存储
     */
    CLOUD_APP,
    /**
     * 视频存储类型
     */
    VIDEO
    
}
