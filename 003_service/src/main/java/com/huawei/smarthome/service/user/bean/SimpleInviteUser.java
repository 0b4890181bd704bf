package com.huawei.smarthome.service.user.bean;

import java.io.Serializable;

/**
 * The current user as the cloud returns it; the service reads none of its fields.
 */
public class SimpleInviteUser implements Serializable {
    private static final long serialVersionUID = 1L;
}
