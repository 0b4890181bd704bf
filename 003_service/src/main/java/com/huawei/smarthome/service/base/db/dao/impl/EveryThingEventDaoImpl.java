/*
 * ORMLite DAO for EveryThingEvent with a String id type; all queries and writes are inherited from
 * BaseDaoImpl.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.EveryThingEvent;
import com.huawei.smarthome.service.base.db.dao.itf.EveryThingEventDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for EveryThingEvent rows, named by the bean's DatabaseTable daoClass.
 */
public class EveryThingEventDaoImpl extends BaseDaoImpl<EveryThingEvent, String> implements EveryThingEventDao {
    /**
     * Both arguments go straight to BaseDaoImpl, which derives the table mapping from the bean
     * class and throws SQLException if it cannot.
     */
    public EveryThingEventDaoImpl(ConnectionSource connectionSource, Class<EveryThingEvent> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
