/*
 * ORMLite data access interface for DeviceCapabilityServiceInfo rows, whose primary key is a
 * String.
 */
package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.DeviceCapabilityServiceInfo;
import com.j256.ormlite.dao.Dao;

public interface DeviceCapabilityServiceInfoDao extends Dao<DeviceCapabilityServiceInfo, String> {

}
