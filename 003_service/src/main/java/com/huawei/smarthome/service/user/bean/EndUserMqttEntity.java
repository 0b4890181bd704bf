/*
 * Adds a notifyType to the fields inherited from UserMqttBody.
 */
package com.huawei.smarthome.service.user.bean;

/**
 * A user push as it is broadcast to the app: its notify type and body.
 */
public class EndUserMqttEntity extends UserMqttBody {
    private static final long serialVersionUID = 1L;

    private String notifyType;

    public String getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }

    @Override
    public String toString() {
        // Nests the parent's text inside its own: notifyType "x" gives
        // EndUserMqttEntity{notifyType='x', UserMqttBody{phone=...}}.
        return "EndUserMqttEntity{" + "notifyType='" + notifyType + '\'' + ", " + super.toString() + '}';
    }
}
