/*
 * Wraps one EveryThingEvent in a final field; the constructor argument is stored as given and
 * returned by getEvent.
 */
package com.huawei.smarthome.service.event.event;

import com.huawei.smarthome.service.base.db.bean.EveryThingEvent;

public class EventPushEverythingEvent {

    private final EveryThingEvent event;

    public EventPushEverythingEvent(EveryThingEvent everyThingEvent) {
        event = everyThingEvent;
    }

    public EveryThingEvent getEvent() {
        return event;
    }
}
