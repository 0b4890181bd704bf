package com.huawei.smarthome.driver.storage.service;

import com.huawei.smarthome.driver.storage.IStorageSupportOptions;
import com.huawei.smarthome.driver.storage.StorageDeviceDisk;

import java.util.List;

/**
 * Represents a Storage device
 *
 */
public interface IHomeStorageDevice {

    /**
     * Gets the type of Storage device
     *
     * @return {@link StorageDeviceType}
     */
    StorageDeviceType getStorageDeviceType();

    /**
     * Gets the unique serial number of the Storage device
     *
     * @return the device serial number
     */
    String getDeviceSn();

    /**
     * Gets the unique ID of the Storage device
     *
     * @return the device id
     */
    String getDeviceId();

    /**
     * Gets the disk list
     *
     * @return {@link StorageDeviceDisk}
     */
    List<StorageDeviceDisk> getStorageDeviceDiskList();

    /**
     * Gets the params to support operations
     *
     * @return {@link IStorageSupportOptions}
     */
    IStorageSupportOptions getSupportOptions();

    /**
     * Storage device type
     */
    enum StorageDeviceType {
        /**
         * USB storage device
         */
        USB,
        /**
         * Cloud end storage device
         */
        CLOUD,
        /**
         * Device storage end device
         */
        DEVICE
    }
}
