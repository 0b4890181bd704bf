/*
 * ORMLite data access interface for RecordingEvent rows, keyed by a String.
 */
package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.RecordingEvent;
import com.j256.ormlite.dao.Dao;

public interface RecordingEventDao extends Dao<RecordingEvent, String> {
}
