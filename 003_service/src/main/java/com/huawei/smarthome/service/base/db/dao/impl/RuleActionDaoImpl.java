/*
 * ORMLite DAO for RuleAction keyed by Integer, so queryForId and deleteById take an Integer; only
 * the constructor is defined.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.RuleAction;
import com.huawei.smarthome.service.base.db.dao.itf.RuleActionDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for RuleAction rows, named by the bean's DatabaseTable daoClass.
 */
public class RuleActionDaoImpl extends BaseDaoImpl<RuleAction, Integer> implements RuleActionDao {
    /**
     * Passes both arguments to BaseDaoImpl, which builds the mapping from annotations and throws
     * SQLException if it cannot.
     */
    public RuleActionDaoImpl(ConnectionSource connectionSource, Class<RuleAction> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
