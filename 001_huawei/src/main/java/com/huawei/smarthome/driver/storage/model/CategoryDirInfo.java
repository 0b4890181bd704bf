package com.huawei.smarthome.driver.storage.model;

import java.util.List;

/**
 * File sorting information
 *
 */
public interface CategoryDirInfo {

    /**
     * Gets the catalog name
     */
    String getName();

    /**
     * Folder address
     */
    String getPath();

    /**
     * The number of files
     */
    int getTotal();

    /**
     * A list of files
     */
    List<StorageFileInfo> getFileInfoList();

    /**
     * Set the catalog name
     *
     * @param name The directory name
     */
    void setName(String name);

    /**
     * Set up a folder
     *
     * @param path The address
     */
    void setPath(String path);

    /**
     * Set the number of files
     *
     * @param total The file number
     */
    void setTotal(int total);

    /**
     * Sets the file list
     *
     * @param fileInfoList List of file information
     */
    void setFileInfoList(List<StorageFileInfo> fileInfoList);
}
