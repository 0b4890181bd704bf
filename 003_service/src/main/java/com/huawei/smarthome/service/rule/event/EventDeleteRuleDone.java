/*
 * Carries the id of a deleted rule, fixed when the object is constructed.
 */
package com.huawei.smarthome.service.rule.event;

public class EventDeleteRuleDone {
    private int ruleId;

    public EventDeleteRuleDone(int ruleId) {
        this.ruleId = ruleId;
    }

    public int getRuleId() {
        return this.ruleId;
    }
}
