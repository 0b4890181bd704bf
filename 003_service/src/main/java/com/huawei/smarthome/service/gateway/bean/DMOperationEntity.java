/*
 * Serializable holder for six String properties: event id, trigger type, trigger id, event object,
 * start time and home id. Each is exposed through a plain getter and setter, and toString lists
 * all six.
 */
package com.huawei.smarthome.service.gateway.bean;

import java.io.Serializable;

public class DMOperationEntity implements Serializable {
    private String eventId;

    private String triggerType;

    private String triggerId;

    /**
     * Stored as a String, so any structured event object must be encoded into text by whoever sets
     * it. This class never parses it.
     */
    private String eventObject;

    private String startTime;

    private String homeId;

    /**
     * Explicit public no-argument constructor. All six fields start as null and are filled only
     * through the setters.
     */
    public DMOperationEntity() {
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes, because string concatenation turns null
        // into that text.
        return "DMOperationEntity{"
                + "eventId='"
                + eventId
                + '\''
                + ", triggerType='"
                + triggerType
                + '\''
                + ", triggerId='"
                + triggerId
                + '\''
                + ", eventObject='"
                + eventObject
                + '\''
                + ", startTime='"
                + startTime
                + '\''
                + ", homeId='"
                + homeId
                + '\''
                + '}';
    }
}
