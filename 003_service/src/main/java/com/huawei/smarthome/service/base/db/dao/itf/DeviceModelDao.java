/*
 * ORMLite data access interface for DeviceModel rows, keyed by a String.
 */
package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.DeviceModel;
import com.j256.ormlite.dao.Dao;

public interface DeviceModelDao extends Dao<DeviceModel, String> {
}
