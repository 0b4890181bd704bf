/*
 * Gives Rule rows ORMLite's create, query, update and delete, keyed by Integer ids. BaseDaoImpl
 * builds the table mapping from Rule's annotations, and any failure there reaches the caller as
 * SQLException from the constructor.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.Rule;
import com.huawei.smarthome.service.base.db.dao.itf.RuleDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for Rule rows, named by the bean's DatabaseTable daoClass.
 */
public class RuleDaoImpl extends BaseDaoImpl<Rule, Integer> implements RuleDao {
    public RuleDaoImpl(ConnectionSource connectionSource, Class<Rule> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
