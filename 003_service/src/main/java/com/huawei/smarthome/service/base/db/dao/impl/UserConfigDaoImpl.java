/*
 * Gives UserConfig rows ORMLite's create, query, update and delete, keyed by Integer ids. The
 * constructor only hands the connection source and bean class to BaseDaoImpl, which reports
 * mapping failures as SQLException.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.UserConfig;
import com.huawei.smarthome.service.base.db.dao.itf.UserConfigDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for UserConfig rows, named by the bean's DatabaseTable daoClass.
 */
public class UserConfigDaoImpl extends BaseDaoImpl<UserConfig, Integer> implements UserConfigDao {
    public UserConfigDaoImpl(ConnectionSource connectionSource, Class<UserConfig> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
