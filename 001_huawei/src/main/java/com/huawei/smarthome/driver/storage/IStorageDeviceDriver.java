package com.huawei.smarthome.driver.storage;

import java.util.List;

/**
 * Storage device driver
 *
 */
public interface IStorageDeviceDriver {

    /**
     * Gets the disk list of the storage device
     *
     * @param serialNumber Device serial number
     * @return list of {@link StorageDeviceDisk}
     */
    List<StorageDeviceDisk> getStorageDeviceDiskList(String serialNumber);

    /**
     * Gets the params to support operations
     *
     * @return {@link IStorageSupportOptions}
     */
    IStorageSupportOptions getSupportOptions();
}
