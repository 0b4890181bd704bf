/*
 * Carries the Rule after an edit; the reference is set once, in the constructor.
 */
package com.huawei.smarthome.service.rule.event;

import com.huawei.smarthome.service.rule.bean.Rule;

public class EventEditRuleDone {
    private Rule rule;

    public EventEditRuleDone(Rule rule) {
        this.rule = rule;
    }

    public Rule getRule() {
        return this.rule;
    }
}
