package com.huawei.smarthome.api.event;

import org.json.JSONObject;

/**
 * Every method has a default body, so a listener overrides only the events it needs.
 */
public interface IDeviceEventListener {

    /**
     * add Device Callback
     */
    default void deviceAdded(JSONObject device) {
    }

    /**
     * remove device callback
     */
    default void deviceRemoved(JSONObject device) {
    }


    /**
     * Online device callback
     */
    default void deviceOnlined(JSONObject device) {

    }

    /**
     * Offline device callback
     */
    default void deviceOfflined(JSONObject device) {

    }


    /**
     * The device alarm callback
     */
    default boolean deviceAlarmed(JSONObject device, String alarmName, JSONObject parameter) {
        // The default returns true, so a listener that does not override this still answers true.
        return true;
    }


    /**
     * device property change callback
     */
    default boolean deviceProerptyChanged(JSONObject device, String dataClass, String propertyName, Object value) {
        // Same default of true as deviceAlarmed.
        return true;
    }
}
