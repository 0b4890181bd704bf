/*
 * Serializable holder for a gateway's verify code, activation flag, activation time, device id and
 * name, plus a nested GatewayDeviceEntity and GateWayDgApplicationEntity. All of them are set and
 * read through plain accessors with no checks.
 */
package com.huawei.smarthome.service.gateway.bean;

import java.io.Serializable;

public class GatewayInfoEntity implements Serializable
{
    /**
     * A fixed serialVersionUID keeps previously serialized copies readable after compatible
     * changes such as adding a field.
     */
    private static final long serialVersionUID = 1L;

    private String verifyCode;

    private boolean activated;

    private int activeTime;

    private String deviceId;

    private String name;

    /**
     * Java serialization writes nested objects too, so GatewayDeviceEntity and
     * GateWayDgApplicationEntity must also be Serializable, or writing this object throws
     * NotSerializableException.
     */
    private GatewayDeviceEntity device;

    private GateWayDgApplicationEntity dGApplication;

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public int getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(int activeTime) {
        this.activeTime = activeTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GatewayDeviceEntity getDevice() {
        return device;
    }

    public void setDevice(GatewayDeviceEntity device) {
        this.device = device;
    }

    public GateWayDgApplicationEntity getdGApplication() {
        return dGApplication;
    }

    public void setdGApplication(GateWayDgApplicationEntity dGApplication) {
        this.dGApplication = dGApplication;
    }
}
