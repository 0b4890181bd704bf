/*
 * Serializable holder for one cloud storage status code, kept as a primitive int, so it reads zero
 * until it is set.
 */
package com.huawei.smarthome.service.event.bean;

import java.io.Serializable;

/**
 * 云存储空间事件实体
 */
public class StorageEventEntity implements Serializable {
    private int storageStatus;

    public int getStorageStatus() {
        return storageStatus;
    }

    public void setStorageStatus(int storageStatus) {
        this.storageStatus = storageStatus;
    }
}
