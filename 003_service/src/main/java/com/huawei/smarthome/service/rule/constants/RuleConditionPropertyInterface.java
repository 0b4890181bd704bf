/*
 * Integer codes for rule condition kinds, grouped in bands by tens: door and window states sit at
 * 11 to 13 and motion at 21 and 22. Smoke, temperature, water, always and special time fall
 * between 31 and 46, presence scope between 51 and 56, and car events between 58 and 61.
 */
package com.huawei.smarthome.service.rule.constants;

public interface RuleConditionPropertyInterface {

    /*Door-Window Condition Type*/
    public static final int DOOR_WINDOWS_CONDITION_TYPE_LEFT_OPEN = 11;
    public static final int DOOR_WINDOWS_CONDITION_TYPE_OPENED = 12;
    public static final int DOOR_WINDOWS_CONDITION_TYPE_CLOSED = 13;

    /*Event Condition Type*/
    public static final int EVENT_TYPE_MOTION = 21;
    public static final int EVENT_TYPE_MOTIONLESS = 22;

    public static final int EVENT_TYPE_SMOKE = 31;
    public static final int EVENT_TYPE_SMOKELESS = 32;
    public static final int EVENT_TYPE_TEMPERATURE_MORE_THAN = 33;
    public static final int EVENT_TYPE_TEMPERATURE_LESS_THAN = 34;
    public static final int EVENT_TYPE_WATER = 41;
    public static final int EVENT_TYPE_WATERLESS = 42;
    public static final int EVENT_TYPE_ALWAYS = 45;
    public static final int EVENT_TYPE_SPECIAL_TIME = 46;

    /**
     * In the scope codes, odd values enter and even values leave, across the plain, everyone and
     * anyone variants.
     */
    public static final int EVENT_TYPE_SCOPE_IN = 51;
    public static final int EVENT_TYPE_SCOPE_OUT = 52;
    public static final int EVENT_TYPE_SCOPE_EVERYONE_IN = 53;
    public static final int EVENT_TYPE_SCOPE_EVERYONE_OUT = 54;
    public static final int EVENT_TYPE_SCOPE_ANYONE_IN = 55;
    public static final int EVENT_TYPE_SCOPE_ANYONE_OUT = 56;

    public static final int EVENT_TYPE_CAR_ARRIVES_HOME = 58;
    public static final int EVENT_TYPE_CAR_ENGINE_STARTS =59;
    public static final int EVENT_TYPE_CAR_LEAVES_HOME = 60;
    public static final int EVENT_TYPE_CAR_PARKS = 61;
}
