package com.huawei.smarthome.driver.storage.model;

import java.util.List;

/**
 * File list
 *
 */
public interface StorageFileListResult {

    /**
     * The starting subscript
     */
    int getStartIndex();

    /**
     * Number of files returned
     */
    int getCount();

    /**
     * The total number of files
     */
    int getTotal();

    /**
     * File information
     */
    List<StorageFileInfo> getFileList();
}
