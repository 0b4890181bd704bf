/*
 * Binds ORMLite's BaseDaoImpl to DeviceTypeVersion keyed by String, so id lookups take a String;
 * no methods are added.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.DeviceTypeVersion;
import com.huawei.smarthome.service.base.db.dao.itf.DeviceTypeVersionDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for DeviceTypeVersion rows, named by the bean's DatabaseTable daoClass.
 */
public class DeviceTypeVersionDaoImpl extends BaseDaoImpl<DeviceTypeVersion, String> implements DeviceTypeVersionDao {
    /**
     * BaseDaoImpl sets up the table mapping from the bean's annotations here and reports any
     * problem as SQLException.
     */
    public DeviceTypeVersionDaoImpl(ConnectionSource connectionSource, Class<DeviceTypeVersion> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
