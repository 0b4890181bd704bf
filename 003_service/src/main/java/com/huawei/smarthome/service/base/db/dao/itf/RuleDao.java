/*
 * ORMLite data access interface for Rule rows, keyed by an Integer.
 */
package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.Rule;
import com.j256.ormlite.dao.Dao;

public interface RuleDao extends Dao<Rule, Integer> {
}
