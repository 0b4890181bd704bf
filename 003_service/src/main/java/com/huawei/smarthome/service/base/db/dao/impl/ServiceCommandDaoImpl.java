/*
 * Gives ServiceCommand rows ORMLite's create, query, update and delete, keyed by String ids, so
 * lookups and deletes by id take text. BaseDaoImpl maps the table from the bean's annotations and
 * reports failures as SQLException.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.ServiceCommand;
import com.huawei.smarthome.service.base.db.dao.itf.ServiceCommandDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for ServiceCommand rows, named by the bean's DatabaseTable daoClass.
 */
public class ServiceCommandDaoImpl extends BaseDaoImpl<ServiceCommand, String> implements ServiceCommandDao {
    public ServiceCommandDaoImpl(ConnectionSource connectionSource, Class<ServiceCommand> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
