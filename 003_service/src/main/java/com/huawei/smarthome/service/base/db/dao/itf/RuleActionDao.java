/*
 * ORMLite data access interface for RuleAction rows, keyed by an Integer.
 */
package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.RuleAction;
import com.j256.ormlite.dao.Dao;

public interface RuleActionDao extends Dao<RuleAction, Integer> {
}
