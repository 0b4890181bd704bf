/*
 * Binds ORMLite's BaseDaoImpl to InviteUser with an Integer id, so queryForId takes an Integer; no
 * methods are added.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.InviteUser;
import com.huawei.smarthome.service.base.db.dao.itf.InviteUserDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for InviteUser rows, named by the bean's DatabaseTable daoClass.
 */
public class InviteUserDaoImpl extends BaseDaoImpl<InviteUser, Integer> implements InviteUserDao {
    /**
     * Passes both arguments to BaseDaoImpl, which builds the table mapping and throws SQLException
     * on failure.
     */
    public InviteUserDaoImpl(ConnectionSource connectionSource, Class<InviteUser> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
