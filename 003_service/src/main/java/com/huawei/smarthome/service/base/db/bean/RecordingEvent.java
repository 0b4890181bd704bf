/*
 * Persists a recording event in t_recording_event, adding trigger, device and recording-data
 * fields to those from EventModel. deviceId has no DatabaseField, so it is not a column; setting
 * it also sets the inherited key id to the event id followed by the device id. Equality and
 * hashing use only the event id, so two recordings sharing an event id for different devices
 * compare equal.
 */
package com.huawei.smarthome.service.base.db.bean;

import com.huawei.smarthome.service.base.db.dao.impl.RecordingEventDaoImpl;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "t_recording_event", daoClass = RecordingEventDaoImpl.class)
public class RecordingEvent extends EventModel {

    @DatabaseField
    private String triggerId;

    /**
     * 事件内容（具体类型不同事件有区别）
     */
    @DatabaseField
    private String eventObject;

    @DatabaseField
    private String deviceName;

    /**
     * Not stored; after a row is loaded it stays null unless setDeviceId is called.
     */
    private String deviceId;

    @DatabaseField
    private String deviceType;

    @DatabaseField
    private String recordingData;

    public String getEventObject() {
        return eventObject;
    }

    public void setEventObject(String eventObject) {
        this.eventObject = eventObject;
    }

    public String getRecordingData() {
        return recordingData;
    }

    public void setRecordingData(String recordingData) {
        this.recordingData = recordingData;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        // Uses the event id current at call time, so setEventId must come first; with eventId "e1"
        // and deviceId "d7" the key id is "e1d7", and with no event id set it is "nulld7".
        this.setKeyId(getEventId() + deviceId);
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getTriggerId() {
        return triggerId;
    }

    public void setTriggerId(String triggerId) {
        this.triggerId = triggerId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RecordingEvent)) {
            return false;
        }
        RecordingEvent event = (RecordingEvent) o;
        // getEventId() is dereferenced here and in hashCode, so an event id must be set before
        // comparing or hashing.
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
            + ", startTime='" + getStartTime() + '\'' + ", recordingData=" + recordingData + '\'' + ", deviceName="
            + deviceName + '\'' + ", deviceId=" + deviceId + '\'' + ", deviceType=" + deviceType + '\'' + '}';
    }
}
