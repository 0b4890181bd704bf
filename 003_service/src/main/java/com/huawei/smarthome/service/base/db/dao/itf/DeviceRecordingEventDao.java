/*
 * ORMLite data access interface for DeviceRecordingEvent rows, whose primary key is a String.
 */
package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.DeviceRecordingEvent;
import com.j256.ormlite.dao.Dao;

public interface DeviceRecordingEventDao extends Dao<DeviceRecordingEvent, String> {
}
