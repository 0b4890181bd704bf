/*
 * Persists rule-supported events in t_rule_event with the EveryThingEvent columns, keeping a
 * parsed RuleEventEntity alongside the raw event string.
 */
package com.huawei.smarthome.service.base.db.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.service.base.db.dao.impl.RuleEventDaoImpl;
import com.huawei.smarthome.service.event.bean.RuleEventEntity;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 规则支持的事件实体
 */
@DatabaseTable(tableName = "t_rule_event", daoClass = RuleEventDaoImpl.class)
public class RuleEvent extends EveryThingEvent {
    /**
     * 事件具体内容
     */
    @JSONField(serialize = false, deserialize = false)
    private RuleEventEntity eventContent;

    public RuleEventEntity getEventContent() {
        return eventContent;
    }

    public void setEventContent(RuleEventEntity eventContent) {
        this.eventContent = eventContent;
    }

    @Override
    public void setEventObject(String eventObject) {
        super.setEventObject(eventObject);
        // Each time the string is set, the parsed content is replaced, so the two stay in step.
        eventContent = JSON.parseObject(eventObject, RuleEventEntity.class);
    }

    /**
     * Copies the persisted identity and content of an EveryThingEvent; storageStatus and
     * eventModel are not copied, and setEventObject reparses the content.
     */
    public void cloneEverythingEvent(EveryThingEvent everythingEvent) {
        setEventObject(everythingEvent.getEventObject());
        setEventId(everythingEvent.getEventId());
        setHomeId(everythingEvent.getHomeId());
        setStartTime(everythingEvent.getStartTime());
        setTriggerId(everythingEvent.getTriggerId());
        setTriggerType(everythingEvent.getTriggerType());
    }
}
