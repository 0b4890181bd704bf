/*
 * Gives ServiceProperty rows ORMLite's create, query, update and delete, keyed by String ids, so
 * queryForId and deleteById take text. BaseDaoImpl maps the table from ServiceProperty's
 * annotations and reports failures as SQLException.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.ServiceProperty;
import com.huawei.smarthome.service.base.db.dao.itf.ServicePropertyDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for ServiceProperty rows, named by the bean's DatabaseTable daoClass.
 */
public class ServicePropertyDaoImpl extends BaseDaoImpl<ServiceProperty, String> implements ServicePropertyDao {
    public ServicePropertyDaoImpl(ConnectionSource connectionSource, Class<ServiceProperty> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
