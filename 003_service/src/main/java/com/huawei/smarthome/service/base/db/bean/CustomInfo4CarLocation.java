/*
 * Holds a latitude and a longitude as doubles in a Serializable bean.
 */
package com.huawei.smarthome.service.base.db.bean;

import java.io.Serializable;

/**
 * The location of a car device, kept in the device's custom information.
 */
public class CustomInfo4CarLocation implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both coordinates default to 0.0 until set, so an unset location reads as 0, 0.
     */
    private double latitude;

    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
