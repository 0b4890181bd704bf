/*
 * ORMLite DAO for DeviceCapabilityServiceInfo with a String id type, which must match the bean's
 * id field; every operation is inherited from BaseDaoImpl unchanged.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.DeviceCapabilityServiceInfo;
import com.huawei.smarthome.service.base.db.dao.itf.DeviceCapabilityServiceInfoDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for DeviceCapabilityServiceInfo rows, named by the bean's DatabaseTable daoClass.
 */
public class DeviceCapabilityServiceInfoDaoImpl extends BaseDaoImpl<DeviceCapabilityServiceInfo, String> implements DeviceCapabilityServiceInfoDao {
    /**
     * Forwards to BaseDaoImpl, which reads the bean's annotations to build the table mapping and
     * raises SQLException when the mapping cannot be built.
     */
    public DeviceCapabilityServiceInfoDaoImpl(ConnectionSource connectionSource, Class<DeviceCapabilityServiceInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
