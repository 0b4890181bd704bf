/*
 * Typed ORMLite DAO for DeviceTypeInfo with a String id; it defines nothing beyond its
 * constructor.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.DeviceTypeInfo;
import com.huawei.smarthome.service.base.db.dao.itf.DeviceTypeInfoDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for DeviceTypeInfo rows, named by the bean's DatabaseTable daoClass.
 */
public class DeviceTypeInfoDaoImpl extends BaseDaoImpl<DeviceTypeInfo, String> implements DeviceTypeInfoDao {
    /**
     * Passes the connection source and bean class to BaseDaoImpl, which builds the table mapping
     * and throws SQLException on failure.
     */
    public DeviceTypeInfoDaoImpl(ConnectionSource connectionSource, Class<DeviceTypeInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
