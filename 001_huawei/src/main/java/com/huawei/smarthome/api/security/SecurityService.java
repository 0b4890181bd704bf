/*
 * A single operation that takes a JSON request object and returns a JSON result.
 */
package com.huawei.smarthome.api.security;

import org.json.JSONObject;

public interface SecurityService {
    JSONObject redirectURL(JSONObject requestParam);
}
