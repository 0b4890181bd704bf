/*
 * Abstract base for stored events, holding the key, event id, home id, trigger type and start time
 * that ORMLite maps into each concrete event table. It carries no @DatabaseTable itself, so each
 * concrete subclass names its own table.
 */
package com.huawei.smarthome.service.base.db.bean;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 功能描述：事件基类
 */
public abstract class EventModel implements Serializable
{
    /**
     * These constants equal the field names startTime and eventId, so they can name those columns
     * in queries.
     */
    public static final String START_TIME = "startTime";

    public static final String EVENT_ID = "eventId";

    /**
     * Primary key of the row. setEventId copies the event id into it.
     */
    @DatabaseField(id = true, canBeNull = false)
    private String keyId;

    /**
     * 事件Id
     */
    @DatabaseField
    private String eventId;

    /**
     * 家庭id
     */
    @DatabaseField
    private int homeId;

    /**
     * 类型
     */
    @DatabaseField
    private String triggerType;

    @DatabaseField
    private String startTime;

    public String getEventId()
    {
        return eventId;
    }

    public void setEventId(String eventId)
    {
        this.eventId = eventId;
        // Keeps keyId equal to eventId, so two events with the same eventId share one primary key.
        this.setKeyId(eventId);
    }

    public int getHomeId()
    {
        return homeId;
    }

    public void setHomeId(int homeId)
    {
        this.homeId = homeId;
    }

    public String getTriggerType()
    {
        return triggerType;
    }

    public void setTriggerType(String triggerType)
    {
        this.triggerType = triggerType;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    public String getKeyId()
    {
        return keyId;
    }

    public void setKeyId(String keyId)
    {
        this.keyId = keyId;
    }
}
