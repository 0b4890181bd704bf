package com.huawei.smarthome.driver.storage;

import com.huawei.smarthome.driver.storage.listener.Callback;
import com.huawei.smarthome.driver.storage.listener.CopyListener;
import com.huawei.smarthome.driver.storage.listener.DeleteDirListener;
import com.huawei.smarthome.driver.storage.listener.SearchListener;
import com.huawei.smarthome.driver.storage.model.Category;
import com.huawei.smarthome.driver.storage.model.CategoryDirListResult;
import com.huawei.smarthome.driver.storage.model.StorageDiskInfo;
import com.huawei.smarthome.driver.storage.model.StorageFileInfo;
import com.huawei.smarthome.driver.storage.model.StorageFileListResult;

import java.io.InputStream;
import java.util.List;

/**
 * Storage Device Partition
 *
 */
public interface StorageDeviceDisk {


    /**
     * Gets the disk information
     *
     * @return {@link StorageDiskInfo}
     */
    StorageDiskInfo getDiskInfo();

    /**
     * Gets the list of files under the folder
     */
    void getFileListByPath(String path, int startIndex, int count, Callback<StorageFileListResult> callback);


    /**
     * Gets the list of files under the folder, filtered by category and sorted
     */
    void getFileListByPath(String path, int startIndex, int count, Callback<StorageFileListResult> callback, Category category, SortType sortType);

    /**
     * get a file info
     */
    void getFileInfo(String path, Callback<StorageFileInfo> fileInfoCallback);

    /**
     * Retrieves file data streams
     *
     * @return {@link InputStream}
     */
    InputStream get(String remotePath, long offSet);

    /**
     * Retrieves file data streams
     *
     * @return {@link InputStream}
     */
    InputStream get(String remotePath);

    /**
     * Create a directory
     *
     * @param directoryName       The new directory name
     * @param directoryNameFilter Create a callback
     */
    void createDirectory(String directoryName, Callback<Boolean> directoryNameFilter);

    /**
     * Move file from one folder to another
     *
     * @param srcPath       Raw path
     * @param destPath      Purpose of the path
     * @param partitionFilter Callback
     */
    void move(String srcPath, String destPath, Callback<Boolean> partitionFilter);

    /**
     * copy
     *
     * @param srcPath       Raw path
     * @param destPath      Purpose of the path
     * @param listener Callback
     */
    void copy(String srcPath, String destPath, CopyListener listener);

    /**
     * Rename a folder or file
     *
     * @param srcPath            Raw path
     * @param destName           Purpose file name
     * @param destFileNameFilter Callback
     */
    void rename(String srcPath, String destName, Callback<Boolean> destFileNameFilter);

    /**
     * Deletes a folder or file
     */
    void delete(String path, DeleteDirListener deleteDirListener);

    /**
     * Deletes a folder or file
     */
    void delete(List<String> path, DeleteDirListener deleteDirListener);

    /**
     * Does it exist?
     *
     * @param path     The path
     * @param callback The execution result is returned
     */
    void exists(String path, Callback<Boolean> callback);

    /**
     * Gets the file medium thumbnail
     */
    InputStream getThumbnailMedianByPath(String path);

    /**
     * Gets the small thumbnail of the file
     */
    InputStream getThumbnailSmallByPath(String path);


    /**
     * Writes a file to the storage path
     *
     * @param remotePath Storage path, including file name and type
     * @param data       Data resource
     * @param size       File size
     */
    void put(String remotePath, InputStream data, long size);

    /**
     * Writes a file to the storage path, with a size of 0
     *
     * @param remotePath Storage path, including file name and type
     * @param data       Data resource
     */
    default void put(String remotePath, InputStream data) {
        // Passes 0L as the size, so the implementation gets no length for the stream.
        put(remotePath, data, 0L);
    }

    /**
     * Search by keyword
     *
     * @param path     The search path
     * @param keyword  Keyword
     * @param deep     Does it search deeply
     * @param listener The listener
     */
    void searchByPath(String path, String keyword, boolean deep, SearchListener listener);

    /**
     * Gets the folders of a category
     */
    void getCategoryFolderList(Category category, SortType sortType, int perCount, int perTypeCount, int startIndex, Callback<CategoryDirListResult> categoryDirListResultCallback);
}
