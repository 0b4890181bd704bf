package com.huawei.smarthome.proxy.util.json;

import org.json.JSONObject;

/**
 * An object that writes itself into a JSON object.
 */
public interface JSONCreator {
    /**
     * Puts this object's fields into the given JSON object.
     *
     * @param json the object to fill
     * @return the same object, filled
     */
    JSONObject toJson(JSONObject json);
}
