/*
 * Wraps one Gateway object as an event payload. The public device field can be read or replaced
 * directly or through the getter and setter.
 */
package com.huawei.smarthome.service.gateway.bean;

import com.huawei.smarthome.service.base.db.bean.Gateway;

/**
 * gateway update event
 */
public class GatewayUpdateEvent {
    public Gateway device;

    public GatewayUpdateEvent(Gateway device) {
        this.device = device;
    }

    public Gateway getDevice() {
        return device;
    }

    public void setDevice(Gateway device) {
        this.device = device;
    }
}
