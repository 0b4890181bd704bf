/*
 * Stores device events of the recording kind in their own table, t_device_recording_event, using
 * the fields inherited from DeviceEvent.
 */
package com.huawei.smarthome.service.base.db.bean;

import com.huawei.smarthome.service.base.db.dao.impl.DeviceRecordingEventDaoImpl;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 功能描述：设备录制事件
 */
@DatabaseTable(tableName = "t_device_recording_event", daoClass = DeviceRecordingEventDaoImpl.class)
public class DeviceRecordingEvent extends DeviceEvent
{
    @Override
    public String getEventType()
    {
        // Fixed value for every instance, marking the event as a recording.
        return "recording";
    }
}
