/*
 * Shared string values for the security-mode feature: the three mode names, two parameter values,
 * and the JSON keys and state values that the mode and detail handlers read and write.
 */
package com.huawei.smarthome.proxy.impl.securitymode;

public interface ISecModeConstant {
    String HOME_MODE = "home";
    String SLEEP_MODE = "sleep";
    String AWAY_MODE = "away";
    String PARAM_EVENT_MODE = "event";
    String PARAM_ALARM_MODE = "alarm";

    String CONTENT = "content";
    String MODE = "mode";
    String DETAIL = "detail";
    String EVENT_LIST = "eventList";
    String ACTION_LIST = "actionList";
    String DEV_SN = "deviceSN";
    String PARAM_STATE = "state";
    String PARAM_STATE_SELECTED = "activated";
    String PARAM_STATE_DESELECTED = "deactivated";
}
