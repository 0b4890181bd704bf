/*
 * Identifies the rule by its name rather than its id, fixed at construction with no setter.
 */
package com.huawei.smarthome.service.rule.event;

public class EventTriggerRuleMQTT {
    private String ruleName;

    public EventTriggerRuleMQTT(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getRuleName() {
        return this.ruleName;
    }
}
