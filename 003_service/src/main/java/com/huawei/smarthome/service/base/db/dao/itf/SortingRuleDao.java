/*
 * ORMLite data access interface for SortingRule rows, keyed by an Integer.
 */
package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.SortingRule;
import com.j256.ormlite.dao.Dao;

public interface SortingRuleDao extends Dao<SortingRule, Integer> {
}
