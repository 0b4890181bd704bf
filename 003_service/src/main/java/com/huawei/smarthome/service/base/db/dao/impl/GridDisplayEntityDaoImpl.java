/*
 * Binds ORMLite's generic DAO to GridDisplayEntity keyed by Integer; all queries and writes come
 * from BaseDaoImpl.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.GridDisplayEntity;
import com.huawei.smarthome.service.base.db.dao.itf.GridDisplayEntityDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for GridDisplayEntity rows, named by the bean's DatabaseTable daoClass.
 */
public class GridDisplayEntityDaoImpl extends BaseDaoImpl<GridDisplayEntity, Integer> implements GridDisplayEntityDao {
    /**
     * BaseDaoImpl reads the bean class's annotations during this call, so a mapping error fails
     * construction with SQLException.
     */
    public GridDisplayEntityDaoImpl(ConnectionSource connectionSource, Class<GridDisplayEntity> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
