/*
 * Wraps the Rule that a create produced; the reference is set once, since there is no setter.
 */
package com.huawei.smarthome.service.rule.event;

import com.huawei.smarthome.service.rule.bean.Rule;

public class EventCreateRuleDone {
    private Rule rule;

    public EventCreateRuleDone(Rule rule) {
        this.rule = rule;
    }

    public Rule getRule() {
        return this.rule;
    }
}
