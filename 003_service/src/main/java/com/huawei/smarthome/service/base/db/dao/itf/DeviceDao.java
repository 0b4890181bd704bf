/*
 * ORMLite data access interface for Device rows, keyed by a String.
 */
package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.Device;
import com.j256.ormlite.dao.Dao;

public interface DeviceDao extends Dao<Device, String> {
}
