/*
 * ORMLite data access interface for RuleEvent rows, keyed by a String.
 */
package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.RuleEvent;
import com.j256.ormlite.dao.Dao;

public interface RuleEventDao extends Dao<RuleEvent, String> {
}
