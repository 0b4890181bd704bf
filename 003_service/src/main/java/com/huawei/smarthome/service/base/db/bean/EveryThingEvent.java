/*
 * Persists a generic event as a row of t_everything_event, adding a trigger id, a string event
 * body and a storage status to the fields inherited from EventModel. The eventModel field has no
 * DatabaseField and is skipped by JSON in both directions, so it only carries an object in memory.
 * Equality and hashing both rest on the inherited event id alone, so two instances with the same
 * id match in sets and maps whatever their other fields hold.
 */
package com.huawei.smarthome.service.base.db.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.service.base.db.dao.impl.EveryThingEventDaoImpl;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 事件实体
 */
@DatabaseTable(tableName = "t_everything_event", daoClass = EveryThingEventDaoImpl.class)
public class EveryThingEvent extends EventModel {

    /**
     * Identifier of the trigger that produced the event, stored as its own column.
     */
    @DatabaseField
    private String triggerId;

    /**
     * 事件内容（具体类型不同事件有区别）
     */
    @DatabaseField
    private String eventObject;

    /**
     * 存储状态
     */
    @DatabaseField
    private int storageStatus;

    /**
     * 事件实体类（不存储）
     */
    @JSONField(serialize = false, deserialize = false)
    private Object eventModel;

    public String getTriggerId() {
        return triggerId;
    }

    public void setTriggerId(String triggerId) {
        this.triggerId = triggerId;
    }

    public String getEventObject() {
        return eventObject;
    }

    public void setEventObject(String eventObject) {
        this.eventObject = eventObject;
    }

    public Object getEventModel() {
        return eventModel;
    }

    public void setEventModel(Object eventModel) {
        this.eventModel = eventModel;
    }

    public int getStorageStatus() {
        return storageStatus;
    }

    public void setStorageStatus(int storageStatus) {
        this.storageStatus = storageStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EveryThingEvent)) {
            return false;
        }
        EveryThingEvent event = (EveryThingEvent) o;
        // getEventId() is dereferenced here and in hashCode, so an event id must be set before
        // instances are compared or hashed.
        return getEventId().equals(event.getEventId());
    }

    @Override
    public int hashCode() {
        return getEventId().hashCode();
    }

    @Override
    public String toString() {
        return "EveryThingEvent{" + "eventId='" + getEventId() + '\'' + ", homeId=" + getHomeId() + ", triggerType='"
            + getTriggerType() + '\'' + ", triggerId='" + triggerId + '\'' + ", eventObject='" + eventObject + '\''
            + ", startTime='" + getStartTime() + '\'' + ", eventModel=" + eventModel + '\'' + ", storageStatus="
            + storageStatus + '\'' + '}';
    }
}
