/*
 * Gives SortingRule rows ORMLite's create, query, update and delete, keyed by Integer ids. The
 * constructor only hands the connection source and bean class to BaseDaoImpl, which reports
 * mapping failures as SQLException.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.SortingRule;
import com.huawei.smarthome.service.base.db.dao.itf.SortingRuleDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for SortingRule rows, named by the bean's DatabaseTable daoClass.
 */
public class SortingRuleDaoImpl extends BaseDaoImpl<SortingRule, Integer> implements SortingRuleDao {
    public SortingRuleDaoImpl(ConnectionSource connectionSource, Class<SortingRule> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
