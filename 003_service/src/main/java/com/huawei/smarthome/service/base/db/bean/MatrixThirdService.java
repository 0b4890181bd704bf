/*
 * A Serializable bean naming a device id, a service id and a time, all strings. It is not an
 * ORMLite table.
 */
package com.huawei.smarthome.service.base.db.bean;

import java.io.Serializable;

/**
 * A message of a third-party service of a device.
 */
public class MatrixThirdService implements Serializable {
    private static final long serialVersionUID = 1L;

    private String deviceId;

    private String serviceId;

    /**
     * time is kept as text, and no format is parsed or checked here.
     */
    private String time;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
