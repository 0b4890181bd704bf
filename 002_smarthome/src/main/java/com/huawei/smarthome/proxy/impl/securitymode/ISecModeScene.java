/*
 * Contract for reading and writing the current security mode and per-mode details through request
 * and output JSON objects, plus a query that returns a cloud device description as a string.
 */
package com.huawei.smarthome.proxy.impl.securitymode;

import org.json.JSONException;
import org.json.JSONObject;

public interface ISecModeScene {
    void setCurrentMode(JSONObject request, JSONObject output) throws JSONException;

    void getCurrentMode(JSONObject request, JSONObject output) throws JSONException;

    void getModeDetail(JSONObject request, JSONObject output) throws JSONException;

    void setModeDetail(JSONObject request, JSONObject output) throws JSONException;

    String getCloudDeviceString();
}
