/*
 * Serializable body of a newer-interface rule event: its action results and its reasons. Both are
 * kept as untyped JSONObjects rather than as RegularActionEvent or RegularConditionEvent, and both
 * lists are stored and returned as given, without copies.
 */
package com.huawei.smarthome.service.event.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * 规则事件实体（新接口）
 */
public class RegularEventEntity implements Serializable {
    private List<JSONObject> actionResults;

    private List<JSONObject> reasons;

    public List<JSONObject> getActionResults() {
        return actionResults;
    }

    public void setActionResults(List<JSONObject> actionResults) {
        this.actionResults = actionResults;
    }

    public List<JSONObject> getReasons() {
        return reasons;
    }

    public void setReasons(List<JSONObject> reasons) {
        this.reasons = reasons;
    }
}
