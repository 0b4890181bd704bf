/*
 * Serializable pointer to one device property in a condition: a device id and a path. The path can
 * be set whole or built from two parts by the overload, and either setter overwrites the earlier
 * value.
 */
package com.huawei.smarthome.service.rule.bean;

import java.io.Serializable;

/**
 * 条件中的设备信息，path 为 "serviceId/property"
 */
public class DeviceInfo implements Serializable {
    private String deviceId;

    private String path;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Joins the two parts with a slash, e.g. ("Switch", "on") gives "Switch/on".
     */
    public void setPath(String serviceId, String property) {
        this.path = serviceId + "/" + property;
    }
}
