/*
 * Gives RuleNotification rows ORMLite's create, query, update and delete, keyed by Integer ids.
 * The constructor only passes the connection source and bean class up; BaseDaoImpl reads the
 * annotations and throws SQLException if the mapping fails.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.RuleNotification;
import com.huawei.smarthome.service.base.db.dao.itf.RuleNotificationDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for RuleNotification rows, named by the bean's DatabaseTable daoClass.
 */
public class RuleNotificationDaoImpl extends BaseDaoImpl<RuleNotification, Integer> implements RuleNotificationDao {
    public RuleNotificationDaoImpl(ConnectionSource connectionSource, Class<RuleNotification> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
