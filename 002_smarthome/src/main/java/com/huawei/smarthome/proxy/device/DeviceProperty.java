/*
 * Holds one property's fixed name with a mutable value, range and writable flag, and writes them
 * into a JSON object for the proxy's replies; toString renders that same JSON.
 */
package com.huawei.smarthome.proxy.device;

import com.huawei.smarthome.proxy.util.json.JSONCreator;

import org.json.JSONObject;

/**
 * One named property of a device capability, e.g. "State" = "On", with an optional range and a
 * writable flag.
 */
public class DeviceProperty implements JSONCreator {
    private final String name;

    private String value;

    private String min;

    private String max;

    private boolean writable;

    public DeviceProperty(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setWritable(boolean writable) {
        this.writable = writable;
    }

    /**
     * Writes "name" and "value" (JSON null when unset), "min" and "max" when set, and "writable"
     * when true.
     */
    @Override
    public JSONObject toJson(JSONObject json) {
        json.put("name", name);
        // An unset value still appears as an explicit null, so the "value" key is always present
        // in the output.
        json.put("value", value == null ? JSONObject.NULL : value);
        if (min != null) {
            json.put("min", min);
        }
        if (max != null) {
            json.put("max", max);
        }
        // A false flag is left out rather than written as false.
        if (writable) {
            json.put("writable", true);
        }
        return json;
    }

    @Override
    public String toString() {
        // Uses a fresh object on each call, so repeated calls don't pile up keys.
        return toJson(new JSONObject()).toString();
    }
}
