/*
 * Binds ORMLite's generic DAO to DeviceRuleEvent with a String id; all behaviour comes from
 * BaseDaoImpl.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.DeviceRuleEvent;
import com.huawei.smarthome.service.base.db.dao.itf.DeviceRuleEventDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for DeviceRuleEvent rows, named by the bean's DatabaseTable daoClass.
 */
public class DeviceRuleEventDaoImpl extends BaseDaoImpl<DeviceRuleEvent, String> implements DeviceRuleEventDao {
    /**
     * BaseDaoImpl reads the bean class's annotations while this runs, so a mapping problem fails
     * construction with SQLException.
     */
    public DeviceRuleEventDaoImpl(ConnectionSource connectionSource, Class<DeviceRuleEvent> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
