/*
 * Serializable holder of an access token and an MQTT client id, both strings that are null until
 * set.
 */
package com.huawei.smarthome.service.user.bean;

import java.io.Serializable;

/**
 * The tokens of a login, as the SDK keeps them in its configuration.
 */
public class LoginTokenEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The field and accessor names keep the underscore form, so bean introspection of
     * getAccess_token and getMqtt_clientid yields the properties access_token and mqtt_clientid.
     */
    private String access_token;

    private String mqtt_clientid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getMqtt_clientid() {
        return mqtt_clientid;
    }

    public void setMqtt_clientid(String mqtt_clientid) {
        this.mqtt_clientid = mqtt_clientid;
    }
}
