/*
 * ORMLite data access interface for DeviceCapability rows, whose primary key is a String.
 */
package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.DeviceCapability;
import com.j256.ormlite.dao.Dao;

public interface DeviceCapabilityDao extends Dao<DeviceCapability, String> {
}
