/*
 * ORMLite DAO for DeviceRecordingEvent keyed by String; queryForId and deleteById take a String
 * id, and no methods are added.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.DeviceRecordingEvent;
import com.huawei.smarthome.service.base.db.dao.itf.DeviceRecordingEventDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for DeviceRecordingEvent rows, named by the bean's DatabaseTable daoClass.
 */
public class DeviceRecordingEventDaoImpl extends BaseDaoImpl<DeviceRecordingEvent, String> implements DeviceRecordingEventDao {
    /**
     * Forwards to BaseDaoImpl, which inspects the bean's annotations to set up the table mapping
     * and throws SQLException if that fails.
     */
    public DeviceRecordingEventDaoImpl(ConnectionSource connectionSource, Class<DeviceRecordingEvent> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
