package com.huawei.smarthome.service.base.db.bean;

import java.io.Serializable;

/**
 * The location of a car device, kept in the device's custom information; the service
 * reads none of its fields.
 */
public class CustomInfo4CarLocation implements Serializable {
    private static final long serialVersionUID = 1L;
}
