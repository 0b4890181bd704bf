package com.huawei.smarthome.driver.storage.listener;

/**
 * Task listener with progress
 *
 */
public interface TaskListener extends Callback<Boolean> {

    /**
     * progress
     *
     * @param total  Total size
     * @param offset The offset size
     */
    void onProgressChange(int total, int offset);
}
