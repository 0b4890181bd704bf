/*
 * ORMLite data access interface for DeviceEvent rows, keyed by a String.
 */
package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.DeviceEvent;
import com.j256.ormlite.dao.Dao;

public interface DeviceEventDao extends Dao<DeviceEvent, String> {
}
