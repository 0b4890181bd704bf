/*
 * ORMLite data access interface for DeviceTypeVersion rows, whose primary key is a String.
 */
package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.DeviceTypeVersion;
import com.j256.ormlite.dao.Dao;

public interface DeviceTypeVersionDao extends Dao<DeviceTypeVersion, String> {
}
