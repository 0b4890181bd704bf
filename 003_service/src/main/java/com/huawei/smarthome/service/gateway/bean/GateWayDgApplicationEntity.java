/*
 * Serializable, with a fixed serialVersionUID and no fields or methods of its own.
 */
package com.huawei.smarthome.service.gateway.bean;

import java.io.Serializable;

/**
 * The application part of a gateway's information; the service reads none of its fields.
 */
public class GateWayDgApplicationEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
