/*
 * Serializable pair of an event type string and a JSONObject that describes a rule change. Both
 * are stored as given, and the JSONObject is returned by reference, so every caller shares and can
 * change the same object.
 */
package com.huawei.smarthome.service.event.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 布防模式切换事件实体
 */
public class RuleChangeEventEntity implements Serializable {
    private String eventType;
    /**
     * What changed; its "type" is one of EventUtil's ACTION_RULE_CREATE, _MODIFY and _DELETE.
     */
    private JSONObject actionResultInfo;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public JSONObject getActionResultInfo() {
        return actionResultInfo;
    }

    public void setActionResultInfo(JSONObject actionResultInfo) {
        this.actionResultInfo = actionResultInfo;
    }
}
