/*
 * A Serializable bean with device type, manufacturer id and model strings. These are the same
 * three values a DeviceModel row stores, but without its id or local file version.
 */
package com.huawei.smarthome.service.base.db.bean;

import java.io.Serializable;

/**
 * A change of the device models the cloud lists: the model whose profile changed.
 */
public class ModelChange implements Serializable {
    private static final long serialVersionUID = 1L;

    private String deviceType;

    private String manufacturerId;

    /**
     * All three fields start null, and nothing here requires them to be set.
     */
    private String model;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getManufacturerId() {
        return manufacturerId;
    }

    public void setManufacturerId(String manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
