/*
 * Declares a used-space counter that can be set, read, increased or decreased by a size.
 */
package com.huawei.smarthome.api.storage.cloud;

public interface ICloudStroageSpace {
    void setSpaceUsed(long spaceUsed);

    long getSapceUsed();

    void addSpaceUsed(long size);

    void delSpaceUsed(long size);
}
