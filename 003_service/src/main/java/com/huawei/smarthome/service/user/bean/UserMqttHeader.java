/*
 * Header of a user push holding only its notifyType; unlike RuleMqttHeader, it has no category.
 */
package com.huawei.smarthome.service.user.bean;

import java.io.Serializable;

/**
 * The header of a user push.
 */
public class UserMqttHeader implements Serializable {
    private static final long serialVersionUID = 1L;

    private String notifyType;

    public String getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }
}
