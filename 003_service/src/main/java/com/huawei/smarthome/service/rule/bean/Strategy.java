/*
 * Holds a condition's trigger and valid time; RuleDeviceDataCondition reads and writes both
 * through its own accessors.
 */
package com.huawei.smarthome.service.rule.bean;

import java.io.Serializable;

/**
 * 触发条件
 */
public class Strategy implements Serializable {
    private String trigger;
    private int eValidTime;

    public String getTrigger() {
        return trigger;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }

    public int geteValidTime() {
        return eValidTime;
    }

    public void seteValidTime(int eValidTime) {
        this.eValidTime = eValidTime;
    }
}
