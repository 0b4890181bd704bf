package com.huawei.smarthome.api.storage;

/**
 * 文件夹类型<br>
 */
public enum StorageObjectType
{
    /**
     * 目录文件
     */
    DIRECTORY,
    /**
     * 图片
     */
    PICTURE,
    /**
     * 音频
     */
    MUSIC,
    /**
     * 视频
     */
    VIDEO,
    /**
     * 其他
     */
    OTHER
}
