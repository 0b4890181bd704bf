/*
 * ORMLite data access interface for DeviceCapabilityService rows, whose primary key is a String.
 */
package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.DeviceCapabilityService;
import com.j256.ormlite.dao.Dao;

public interface DeviceCapabilityServiceDao extends Dao<DeviceCapabilityService, String> {

}
