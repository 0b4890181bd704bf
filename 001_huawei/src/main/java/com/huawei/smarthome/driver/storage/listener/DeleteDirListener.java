package com.huawei.smarthome.driver.storage.listener;

/**
 * Delete a folder listener
 *
 */
public interface DeleteDirListener extends TaskListener {

}
