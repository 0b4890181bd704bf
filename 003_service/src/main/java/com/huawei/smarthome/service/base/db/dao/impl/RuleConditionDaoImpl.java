/*
 * Binds ORMLite's generic DAO to RuleCondition with an Integer id; all queries and writes come
 * from BaseDaoImpl.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.RuleCondition;
import com.huawei.smarthome.service.base.db.dao.itf.RuleConditionDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for RuleCondition rows, named by the bean's DatabaseTable daoClass.
 */
public class RuleConditionDaoImpl extends BaseDaoImpl<RuleCondition, Integer> implements RuleConditionDao {
    /**
     * BaseDaoImpl reads the bean class's annotations during this call, so a mapping error fails
     * construction with SQLException.
     */
    public RuleConditionDaoImpl(ConnectionSource connectionSource, Class<RuleCondition> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
