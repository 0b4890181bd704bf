/*
 * Typed ORMLite DAO for Home with an Integer id; it adds nothing beyond its constructor.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.Home;
import com.huawei.smarthome.service.base.db.dao.itf.HomeDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for Home rows, named by the bean's DatabaseTable daoClass.
 */
public class HomeDaoImpl extends BaseDaoImpl<Home, Integer> implements HomeDao {
    /**
     * BaseDaoImpl sets up the table mapping here and reports a bad mapping as SQLException.
     */
    public HomeDaoImpl(ConnectionSource connectionSource, Class<Home> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
