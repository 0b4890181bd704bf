/*
 * A Serializable bean with the type, manufacturer id, name, status and status detail of a device,
 * all strings with plain getters and setters. It carries no ORMLite annotations, so it is not a
 * table of its own.
 */
package com.huawei.smarthome.service.base.db.bean;

import java.io.Serializable;

/**
 * The basic information of a device.
 */
public class DeviceInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String deviceType;

    private String manufacturerId;

    private String name;

    /**
     * status and statusDetail are free text, and this class checks no values.
     */
    private String status;

    private String statusDetail;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusDetail() {
        return statusDetail;
    }

    public void setStatusDetail(String statusDetail) {
        this.statusDetail = statusDetail;
    }
}
