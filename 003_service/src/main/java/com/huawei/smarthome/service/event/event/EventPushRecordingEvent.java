/*
 * Pairs a RecordingEvent with a second value typed only as Object. Both are final and set in the
 * constructor.
 */
package com.huawei.smarthome.service.event.event;

import com.huawei.smarthome.service.base.db.bean.RecordingEvent;

/**
 * 上报记录事件结果
 */

public class EventPushRecordingEvent {

    private final RecordingEvent recordingEvent;
    /**
     * Its static type is Object, so receivers must check or cast it themselves.
     */
    private final Object object;

    public EventPushRecordingEvent(RecordingEvent event, Object object) {
        recordingEvent = event;
        this.object = object;
    }

    public RecordingEvent getRecordingEvent() {
        return recordingEvent;
    }

    public Object getObject() {
        return object;
    }
}
