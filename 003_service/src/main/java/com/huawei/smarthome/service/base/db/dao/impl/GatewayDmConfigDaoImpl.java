/*
 * ORMLite DAO for GatewayDmConfig with an Integer id, so id lookups take an Integer; it defines
 * only the constructor.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.GatewayDmConfig;
import com.huawei.smarthome.service.base.db.dao.itf.GatewayDmConfigDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for GatewayDmConfig rows, named by the bean's DatabaseTable daoClass.
 */
public class GatewayDmConfigDaoImpl extends BaseDaoImpl<GatewayDmConfig, Integer> implements GatewayDmConfigDao {
    /**
     * Hands both arguments to BaseDaoImpl, which builds the mapping from the bean's annotations
     * and throws SQLException if it cannot.
     */
    public GatewayDmConfigDaoImpl(ConnectionSource connectionSource, Class<GatewayDmConfig> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
