package com.huawei.smarthome.driver.storage.listener;

import com.huawei.smarthome.driver.storage.model.StorageFileInfo;

import java.util.List;

/**
 * Search listener
 *
 */
public interface SearchListener {
    /**
     * Find the file
     */
    void onFindNewFiles(List<StorageFileInfo> fileList);

    /**
     * Search completed
     */
    void onCompleted();
}
