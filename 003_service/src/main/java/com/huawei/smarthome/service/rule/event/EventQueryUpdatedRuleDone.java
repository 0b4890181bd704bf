/*
 * Wraps a single Rule in an event object; the rule is fixed at construction, with no setter, and
 * returned as the same reference.
 */
package com.huawei.smarthome.service.rule.event;

import com.huawei.smarthome.service.rule.bean.Rule;

/**
 * Event carrying a rule queried again by its id.
 */
public class EventQueryUpdatedRuleDone {
    private Rule rule;

    public EventQueryUpdatedRuleDone(Rule rule) {
        this.rule = rule;
    }

    public Rule getRule() {
        return this.rule;
    }
}
