/*
 * ORMLite data access interface for UserConfig rows, keyed by an Integer.
 */
package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.UserConfig;
import com.j256.ormlite.dao.Dao;

public interface UserConfigDao extends Dao<UserConfig, Integer> {
}
