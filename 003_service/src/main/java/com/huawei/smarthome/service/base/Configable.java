/*
 * Lets a caller read and write string configuration values, each addressed by an int key.
 */
package com.huawei.smarthome.service.base;

public interface Configable {
    public String getConfig(int key);

    public void setConfig(int key, String value);
}
