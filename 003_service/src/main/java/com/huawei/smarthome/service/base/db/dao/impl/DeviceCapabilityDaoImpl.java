/*
 * Typed ORMLite DAO for DeviceCapability keyed by String; all queries and writes come from
 * BaseDaoImpl.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.DeviceCapability;
import com.huawei.smarthome.service.base.db.dao.itf.DeviceCapabilityDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for DeviceCapability rows, named by the bean's DatabaseTable daoClass.
 */
public class DeviceCapabilityDaoImpl extends BaseDaoImpl<DeviceCapability, String> implements DeviceCapabilityDao {
    /**
     * Passing the bean class lets BaseDaoImpl read its annotations now, so a mapping error fails
     * construction with SQLException.
     */
    public DeviceCapabilityDaoImpl(ConnectionSource connectionSource, Class<DeviceCapability> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
