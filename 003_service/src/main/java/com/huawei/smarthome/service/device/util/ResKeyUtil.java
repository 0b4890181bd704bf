/*
 * Translates device type names and numeric event codes into resource key strings, using two lookup
 * tables filled once in the static initializer. getResKeyByType is overloaded: a String argument
 * reads the type table, and an int argument reads the event-code table. Both return null when the
 * key is absent.
 */
package com.huawei.smarthome.service.device.util;

import java.util.HashMap;

public class ResKeyUtil {
    /**
     * Several types map to an empty string. A caller sees these as present entries with no key,
     * which is distinct from the null returned for a type the table lacks.
     */
    private static final HashMap<String, String> sResKeyStringMap = new HashMap<String, String>();
    /**
     * Keys are boxed Integers; the int overload boxes its argument, so lookups compare codes by
     * value.
     */
    private static final HashMap<Integer, String> sResKeyIntMap = new HashMap<Integer, String>();
    static {
        sResKeyStringMap.put("Camera", "camera");
        sResKeyStringMap.put("MultiSensor", "multisensor");
        sResKeyStringMap.put("ContactSensor", "contact_sensor");
        sResKeyStringMap.put("Water", "water_sensor");
        sResKeyStringMap.put("Smoke", "smoke_sensor");
        sResKeyStringMap.put("Socket", "plug_sensor");
        sResKeyStringMap.put("WIFI-Repeater", "wifi_repeater");
        sResKeyStringMap.put("Z-Wave-Repeater", "zwave_repeater");
        sResKeyStringMap.put("Gateway", "hub");
        sResKeyStringMap.put("MultiChannel", "multichannel");

        sResKeyStringMap.put("Siren", "");
        sResKeyStringMap.put("OneButton", "one_button");
        sResKeyStringMap.put("Bulb", "bulb_sensor");
        sResKeyStringMap.put("WindowCovering", "");
        sResKeyStringMap.put("Socket", "");
        sResKeyStringMap.put("Curtain", "");
        sResKeyStringMap.put("GarageDoor", "");

        sResKeyStringMap.put("FaceRecognition", "");
        sResKeyStringMap.put("PlateRecognition", "");
        sResKeyStringMap.put("DoorLock", "smart_socket");
        sResKeyStringMap.put("AirConditioner", "air_conditioner");
        sResKeyStringMap.put("Thermostat", "thermostat");
        sResKeyStringMap.put("UnknownDevice", "unknown_sensor");

        sResKeyStringMap.put("SmartPlug", "");
        sResKeyStringMap.put("IASZone", "");
        sResKeyStringMap.put("WallSwitch", "");
        sResKeyStringMap.put("OnBoardDiagnostics", "on_board_diagnostics_sensor");
        sResKeyStringMap.put("ScopeSensor", "presence_sensor");

        // Event codes appear grouped by tens per device kind. The groups do not strictly follow
        // that pattern, because 33 and 34 are the multisensor's temperature events.
        sResKeyIntMap.put(11, "contact_sensor_left_open");
        sResKeyIntMap.put(12, "contact_sensor_open");
        sResKeyIntMap.put(13, "contact_sensor_close");

        sResKeyIntMap.put(21, "multisensor_motion_start");
        sResKeyIntMap.put(22, "multisensor_motion_stop");

        sResKeyIntMap.put(31, "smoke_sensor_smoke_detect");
        sResKeyIntMap.put(32, "smoke_sensor_smokeless_detect");
        sResKeyIntMap.put(34, "smoke_sensor_temper_less");
        // These come after the smoke sensor's keys, so code 34 gives the multisensor's
        // temperature-below key, paired with 33 as the rule conditions pair them.
        sResKeyIntMap.put(33, "multisensor_temper_more");
        sResKeyIntMap.put(34, "multisensor_temper_less");

        sResKeyIntMap.put(41, "water_sensor_water_detect");
        sResKeyIntMap.put(42, "water_sensor_waterless_detect");
        // Codes 45 and 46 give timer keys, even though they sit in the forties next to the
        // water-sensor codes.
        sResKeyIntMap.put(45, "timer_always");
        sResKeyIntMap.put(46, "timer_in_special_time");
        // Codes 51 to 56 alternate between in and out keys; 57 is absent, so the diagnostics keys
        // start at 58.
        sResKeyIntMap.put(51, "presence_sensor_in");
        sResKeyIntMap.put(52, "presence_sensor_out");
        sResKeyIntMap.put(53, "presence_sensor_everyone_in");
        sResKeyIntMap.put(54, "presence_sensor_everyone_out");
        sResKeyIntMap.put(55, "presence_sensor_anyone_in");
        sResKeyIntMap.put(56, "presence_sensor_anyone_out");
        sResKeyIntMap.put(58, "on_board_diagnostics_sensor_arrive");
        sResKeyIntMap.put(59, "on_board_diagnostics_sensor_engine_start");
        sResKeyIntMap.put(60, "on_board_diagnostics_sensor_leave");
        sResKeyIntMap.put(61, "on_board_diagnostics_sensor_engine_stop");
    }

    public static String getResKeyByType(String iotType) {
        // Lookup is exact and case-sensitive: for example, "gateway" gives null while "Gateway"
        // gives "hub".
        return sResKeyStringMap.get(iotType);
    }

    public static String getResKeyByType(int eventCode) {
        // Codes that are not in the table, such as 43 or 57, return null.
        return sResKeyIntMap.get(eventCode);
    }
}
