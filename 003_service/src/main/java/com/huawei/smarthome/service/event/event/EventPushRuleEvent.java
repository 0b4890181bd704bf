/*
 * Wraps one RuleEvent in a final field set by the constructor and returned as is by getRuleEvent.
 */
package com.huawei.smarthome.service.event.event;

import com.huawei.smarthome.service.base.db.bean.RuleEvent;

public class EventPushRuleEvent {

    private final RuleEvent ruleEvent;

    public EventPushRuleEvent(RuleEvent ruleEvent) {
        this.ruleEvent = ruleEvent;
    }

    public RuleEvent getRuleEvent() {
        return ruleEvent;
    }
}
