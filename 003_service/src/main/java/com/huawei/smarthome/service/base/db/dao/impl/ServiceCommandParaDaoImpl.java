/*
 * Gives ServiceCommandPara rows ORMLite's create, query, update and delete, keyed by String ids,
 * so lookups and deletes by id take text. The constructor passes everything to BaseDaoImpl, which
 * builds the mapping from annotations and reports failures as SQLException.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.ServiceCommandPara;
import com.huawei.smarthome.service.base.db.dao.itf.ServiceCommandParaDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for ServiceCommandPara rows, named by the bean's DatabaseTable daoClass.
 */
public class ServiceCommandParaDaoImpl extends BaseDaoImpl<ServiceCommandPara, String> implements ServiceCommandParaDao {
    public ServiceCommandParaDaoImpl(ConnectionSource connectionSource, Class<ServiceCommandPara> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
