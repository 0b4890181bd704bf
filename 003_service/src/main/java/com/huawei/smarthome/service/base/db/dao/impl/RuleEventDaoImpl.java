/*
 * Gives RuleEvent rows ORMLite's create, query, update and delete, keyed by String ids, so
 * queryForId and deleteById take text. BaseDaoImpl maps the table from RuleEvent's annotations and
 * reports any failure as SQLException.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.RuleEvent;
import com.huawei.smarthome.service.base.db.dao.itf.RuleEventDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for RuleEvent rows, named by the bean's DatabaseTable daoClass.
 */
public class RuleEventDaoImpl extends BaseDaoImpl<RuleEvent, String> implements RuleEventDao {
    public RuleEventDaoImpl(ConnectionSource connectionSource, Class<RuleEvent> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
