package com.huawei.smarthome.driver.storage.listener;

/**
 * Copy task listener
 *
 */
public interface CopyListener extends TaskListener {

}
