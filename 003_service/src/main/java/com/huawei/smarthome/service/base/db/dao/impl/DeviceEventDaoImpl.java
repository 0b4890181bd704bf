/*
 * Typed ORMLite DAO for DeviceEvent keyed by String, so id lookups take a String; it adds no
 * methods.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.DeviceEvent;
import com.huawei.smarthome.service.base.db.dao.itf.DeviceEventDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for DeviceEvent rows, named by the bean's DatabaseTable daoClass.
 */
public class DeviceEventDaoImpl extends BaseDaoImpl<DeviceEvent, String> implements DeviceEventDao {
    /**
     * Hands both arguments to BaseDaoImpl, which builds the mapping from annotations and throws
     * SQLException if it cannot.
     */
    public DeviceEventDaoImpl(ConnectionSource connectionSource, Class<DeviceEvent> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
