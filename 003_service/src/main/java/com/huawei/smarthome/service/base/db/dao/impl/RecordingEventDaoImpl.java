/*
 * Typed ORMLite DAO for RecordingEvent with a String id, so id lookups take a String; no methods
 * are added.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.RecordingEvent;
import com.huawei.smarthome.service.base.db.dao.itf.RecordingEventDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for RecordingEvent rows, named by the bean's DatabaseTable daoClass.
 */
public class RecordingEventDaoImpl extends BaseDaoImpl<RecordingEvent, String> implements RecordingEventDao {
    /**
     * Hands both arguments to BaseDaoImpl, which reads the bean's annotations and throws
     * SQLException on a bad mapping.
     */
    public RecordingEventDaoImpl(ConnectionSource connectionSource, Class<RecordingEvent> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
