/*
 * Reports which optional thumbnail and category operations a storage device supports.
 */
package com.huawei.smarthome.driver.storage;

public interface IStorageSupportOptions {
    boolean isSupportMedianThumbnail();

    boolean isSupportSmallThumbnail();

    boolean isSupportCategory();
}
