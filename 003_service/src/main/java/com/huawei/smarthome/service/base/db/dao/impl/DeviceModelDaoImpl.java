/*
 * Binds ORMLite's BaseDaoImpl to DeviceModel with a String id; every query and write is inherited.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.DeviceModel;
import com.huawei.smarthome.service.base.db.dao.itf.DeviceModelDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for DeviceModel rows, named by the bean's DatabaseTable daoClass.
 */
public class DeviceModelDaoImpl extends BaseDaoImpl<DeviceModel, String> implements DeviceModelDao {
    /**
     * Table mapping is built in BaseDaoImpl's constructor from the bean's annotations; failure
     * surfaces as SQLException here.
     */
    public DeviceModelDaoImpl(ConnectionSource connectionSource, Class<DeviceModel> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
