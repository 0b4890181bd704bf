package com.huawei.smarthome.api.scene;

/**
 * The parameters of a scene's alarm condition.
 */
public class ConditionAlarmParameter {
}
