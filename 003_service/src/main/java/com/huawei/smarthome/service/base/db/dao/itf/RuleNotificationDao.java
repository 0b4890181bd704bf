/*
 * ORMLite data access interface for RuleNotification rows, whose primary key is an Integer.
 */
package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.RuleNotification;
import com.j256.ormlite.dao.Dao;

public interface RuleNotificationDao extends Dao<RuleNotification, Integer> {
}
