package com.huawei.smarthome.api.storage.cloud;

/**
 * The parameters for reaching a cloud storage, as ICloudStorageService answers them.
 */
public class StorageCloudParam {
}
