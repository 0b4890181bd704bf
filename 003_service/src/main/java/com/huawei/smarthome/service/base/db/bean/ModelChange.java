package com.huawei.smarthome.service.base.db.bean;

import java.io.Serializable;

/**
 * A change of the device models the cloud lists; the service reads none of its fields.
 */
public class ModelChange implements Serializable {
    private static final long serialVersionUID = 1L;
}
