/*
 * Gives User rows ORMLite's create, query, update and delete, keyed by Integer ids. BaseDaoImpl
 * builds the table mapping from User's annotations and reports any failure there as SQLException.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.User;
import com.huawei.smarthome.service.base.db.dao.itf.UserDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for User rows, named by the bean's DatabaseTable daoClass.
 */
public class UserDaoImpl extends BaseDaoImpl<User, Integer> implements UserDao {
    public UserDaoImpl(ConnectionSource connectionSource, Class<User> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
