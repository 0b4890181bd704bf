/*
 * Bundles a RuleChangeEventEntity with an EveryThingEvent. Both are final and set together by the
 * constructor, so one instance always carries the pair it was built with.
 */
package com.huawei.smarthome.service.event.event;

import com.huawei.smarthome.service.base.db.bean.EveryThingEvent;
import com.huawei.smarthome.service.event.bean.RuleChangeEventEntity;

/**
 * 推送新增删除的规则
 */
public class EventPushRuleChangeEvent {

    private final RuleChangeEventEntity changeEvent;
    private final EveryThingEvent event;

    public EventPushRuleChangeEvent(RuleChangeEventEntity changeEvent, EveryThingEvent event) {
        this.changeEvent = changeEvent;
        this.event = event;
    }

    /**
     * The getter's name differs from the field name changeEvent, but it returns that field
     * unchanged.
     */
    public RuleChangeEventEntity getRuleChangeEvent() {
        return changeEvent;
    }

    public EveryThingEvent getEvent() {
        return event;
    }
}
