/*
 * Binds ORMLite's BaseDaoImpl to Gateway with a String id; every operation is inherited.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.Gateway;
import com.huawei.smarthome.service.base.db.dao.itf.GatewayDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for Gateway rows, named by the bean's DatabaseTable daoClass.
 */
public class GatewayDaoImpl extends BaseDaoImpl<Gateway, String> implements GatewayDao {
    /**
     * Table mapping is built in BaseDaoImpl from the bean class; a failure there surfaces as
     * SQLException.
     */
    public GatewayDaoImpl(ConnectionSource connectionSource, Class<Gateway> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
