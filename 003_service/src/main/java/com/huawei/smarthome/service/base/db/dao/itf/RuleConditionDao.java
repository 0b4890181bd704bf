/*
 * ORMLite data access interface for RuleCondition rows, keyed by an Integer.
 */
package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.RuleCondition;
import com.j256.ormlite.dao.Dao;

public interface RuleConditionDao extends Dao<RuleCondition, Integer> {
}
