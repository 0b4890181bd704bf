/*
 * Body fields of a user push, serializable and printable through toString; EndUserMqttEntity
 * extends it by adding a notify type.
 */
package com.huawei.smarthome.service.user.bean;

import java.io.Serializable;

/**
 * The body of a user push.
 */
public class UserMqttBody implements Serializable {
    private static final long serialVersionUID = 1L;

    private String phone;

    private String roleType;

    /**
     * A primitive int, so a body that names no home reads 0.
     */
    private int homeId;

    private String userId;

    /**
     * A boolean field read through isStatus, the bean form for booleans; it is false until set.
     */
    private boolean status;

    private String mqttClientId;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public int getHomeId() {
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMqttClientId() {
        return mqttClientId;
    }

    public void setMqttClientId(String mqttClientId) {
        this.mqttClientId = mqttClientId;
    }

    /**
     * Prints every field on one line, e.g. UserMqttBody{phone='p', roleType='r', homeId=7,
     * userId='u', status=true, mqttClientId='c'}; string fields appear in quotes, so a null shows
     * as 'null'.
     */
    @Override
    public String toString() {
        return "UserMqttBody{" + "phone='" + phone + '\'' + ", roleType='" + roleType + '\'' + ", homeId=" + homeId
                + ", userId='" + userId + '\'' + ", status=" + status + ", mqttClientId='" + mqttClientId + '\'' + '}';
    }
}
