/*
 * Serializable pair of strings for a device user's login, with a fixed serialVersionUID of 1 so
 * that serialized copies keep matching the class across compatible changes.
 */
package com.huawei.smarthome.service.user.bean;

import java.io.Serializable;

/**
 * The login of a device user as the cloud returns it: the device's serial number and its secret.
 */
public class DeviceUserLoginInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String serialNumber;
    private String secret;

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
