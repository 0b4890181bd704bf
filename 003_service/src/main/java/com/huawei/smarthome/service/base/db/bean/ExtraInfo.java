/*
 * A Serializable bean holding one string, picAddr, with its getter and setter.
 */
package com.huawei.smarthome.service.base.db.bean;

import java.io.Serializable;

/**
 * The extra information of a device.
 */
public class ExtraInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String picAddr;

    public String getPicAddr() {
        return picAddr;
    }

    public void setPicAddr(String picAddr) {
        this.picAddr = picAddr;
    }
}
