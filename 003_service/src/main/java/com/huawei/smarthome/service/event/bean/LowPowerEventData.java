/*
 * Holds a battery level that fastjson reads from and writes to the JSON key battery_level.
 */
package com.huawei.smarthome.service.event.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class LowPowerEventData implements Serializable {
    @JSONField(name = "battery_level")
    private double value;

    /**
     * Casts toward zero, so 37.9 comes back as 37.
     */
    public int getValue() {
        return (int)value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
