/*
 * ORMLite data access interface for DeviceRuleEvent rows, keyed by a String.
 */
package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.DeviceRuleEvent;
import com.j256.ormlite.dao.Dao;

public interface DeviceRuleEventDao extends Dao<DeviceRuleEvent, String> {
}
