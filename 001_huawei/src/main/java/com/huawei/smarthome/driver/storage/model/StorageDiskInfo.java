package com.huawei.smarthome.driver.storage.model;

/**
 * Disk information
 *
 */
public interface StorageDiskInfo {
    /**
     * Gets the disk information relative path
     */
    String getNodePath();

    /**
     * Gets the disk name
     */
    String getName();

    /**
     * Gets the total disk space
     */
    long getTotal();

    /**
     * Gets the used disk space
     */
    long getUsed();

    /**
     * Sets the disk relative path
     *
     * @param path The path
     */
    void setNodePath(String path);

    /**
     * Sets the disk name
     *
     * @param name name
     */
    void setName(String name);

    /**
     * Sets the disk total space
     *
     * @param total total
     */
    void setTotal(long total);

    /**
     * Sets the used disk space
     *
     * @param used used
     */
    void setUsed(long used);

}
