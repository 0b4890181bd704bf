package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.DeviceTypeInfo;
import com.j256.ormlite.dao.Dao;

/**
 * 设备信息描述信息Dao
 */
public interface DeviceTypeInfoDao extends Dao<DeviceTypeInfo, String> {
}
