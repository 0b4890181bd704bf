package com.huawei.smarthome.service.user.bean;

import java.io.Serializable;

/**
 * The login of a device user as the cloud returns it; the service reads none of its fields.
 */
public class DeviceUserLoginInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
