package com.huawei.smarthome.driver.storage.model;

/**
 * File information
 *
 */
public interface StorageFileInfo {
    /**
     * File name
     *
     * @return String
     */
    String getFileName();

    /**
     * Relative address
     *
     * @return String
     */
    String getPath();

    /**
     * Folder or not
     *
     * @return boolean
     */
    boolean isDir();

    /**
     * File size
     *
     * @return long
     */
    long getSize();

    /**
     * The modification time
     *
     * @return long
     */
    long getMTime();
}
