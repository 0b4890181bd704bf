/*
 * Reads the three fields once from the JSON object into immutable strings that are never null,
 * whatever the input holds.
 */
package com.huawei.smarthome.proxy.impl.securitymode.clouddevice;

import org.json.JSONObject;

/**
 * A device as the cloud lists it (an entry of a family's "deviceInfo" in the /smartdevice/query
 * answer): its "type" (e.g. "WarningDevice"), serial number "sn" (also read as "SN") and "name".
 * A missing field reads as "".
 */
public class CloudDevice {
    private final String type;

    private final String sn;

    private final String name;

    public CloudDevice(JSONObject json) {
        this.type = json.optString("type", "");
        // A present "sn" wins even when it is empty; "SN" is read only when "sn" is absent.
        this.sn = json.has("sn") ? json.optString("sn", "") : json.optString("SN", "");
        this.name = json.optString("name", "");
    }

    public String getType() {
        return type;
    }

    public String getSN() {
        return sn;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "CloudDevice[type=" + type + ", sn=" + sn + ", name=" + name + "]";
    }
}
