/*
 * Binds ORMLite's generic DAO to Device with a String id; only the constructor is defined.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.Device;
import com.huawei.smarthome.service.base.db.dao.itf.DeviceDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for Device rows, named by the bean's DatabaseTable daoClass.
 */
public class DeviceDaoImpl extends BaseDaoImpl<Device, String> implements DeviceDao {
    /**
     * BaseDaoImpl derives the table mapping from the bean class here and throws SQLException on
     * failure.
     */
    public DeviceDaoImpl(ConnectionSource connectionSource, Class<Device> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
