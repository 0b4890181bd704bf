/*
 * Declares cloud storage calls keyed by StorageType: fetching a token or a StorageCloudParam,
 * reading the space record as text, and writing used space with a timestamp.
 */
package com.huawei.smarthome.api.storage.cloud;

import com.huawei.smarthome.api.storage.StorageType;

public interface ICloudStorageService {
    String getToken(StorageType storageType, boolean replayAttackFlag);

    StorageCloudParam getStorageParam(StorageType storageType, boolean replayAttackFlag);

    String getAmazonStorageSpace(StorageType storageType);

    boolean putAmazonStorageSpace(StorageType storageType, String updateTimeStamp, long spaceUsed);
}
