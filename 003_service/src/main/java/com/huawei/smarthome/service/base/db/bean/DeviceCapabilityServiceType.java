/*
 * An empty Serializable bean whose only member is its serialVersionUID.
 */
package com.huawei.smarthome.service.base.db.bean;

import java.io.Serializable;

/**
 * A service type a device capability lists; the service reads none of its fields.
 */
public class DeviceCapabilityServiceType implements Serializable {
    private static final long serialVersionUID = 1L;
}
