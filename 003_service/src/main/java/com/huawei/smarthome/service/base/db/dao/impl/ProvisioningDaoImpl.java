/*
 * Binds ORMLite's generic DAO to Provisioning with an Integer id; it defines nothing beyond the
 * constructor.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.Provisioning;
import com.huawei.smarthome.service.base.db.dao.itf.ProvisioningDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for Provisioning rows, named by the bean's DatabaseTable daoClass.
 */
public class ProvisioningDaoImpl extends BaseDaoImpl<Provisioning, Integer> implements ProvisioningDao {
    /**
     * BaseDaoImpl builds the table mapping from the bean class here and throws SQLException when
     * the mapping fails.
     */
    public ProvisioningDaoImpl(ConnectionSource connectionSource, Class<Provisioning> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
