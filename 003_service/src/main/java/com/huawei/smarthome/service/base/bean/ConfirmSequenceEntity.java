/*
 * Holds one timestamp as a Serializable bean with a plain getter and setter.
 */
package com.huawei.smarthome.service.base.bean;

import java.io.Serializable;

/**
 * The cloud's acknowledgement of a command whose result comes later by a push.
 */
public class ConfirmSequenceEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0 until set.
     */
    private long timeStamp;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
