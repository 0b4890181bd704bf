/*
 * Holds category folder entries with start index, count and total values;
 * StorageDeviceDisk.getCategoryFolderList passes it to its Callback handle method.
 */
package com.huawei.smarthome.driver.storage.model;

import java.util.List;

public interface CategoryDirListResult {
    int getStartIndex();

    int getCount();

    int getTotal();

    List<CategoryDirInfo> getCategoryDirInfoList();

    void setStartIndex(int startIndex);

    void setCount(int count);

    void setTotal(int total);

    void setCategoryDirInfoList(List<CategoryDirInfo> categoryDirInfoList);
}
