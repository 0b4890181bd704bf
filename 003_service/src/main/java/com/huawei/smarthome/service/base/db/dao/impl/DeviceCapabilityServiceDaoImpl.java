/*
 * Binds ORMLite's BaseDaoImpl to DeviceCapabilityService with a String id, so queryForId and
 * deleteById take a String; no code is added beyond the constructor.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.DeviceCapabilityService;
import com.huawei.smarthome.service.base.db.dao.itf.DeviceCapabilityServiceDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for DeviceCapabilityService rows, named by the bean's DatabaseTable daoClass.
 */
public class DeviceCapabilityServiceDaoImpl extends BaseDaoImpl<DeviceCapabilityService, String> implements DeviceCapabilityServiceDao {
    /**
     * Both arguments go straight to BaseDaoImpl, which sets up the table mapping and throws
     * SQLException if that fails.
     */
    public DeviceCapabilityServiceDaoImpl(ConnectionSource connectionSource, Class<DeviceCapabilityService> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
