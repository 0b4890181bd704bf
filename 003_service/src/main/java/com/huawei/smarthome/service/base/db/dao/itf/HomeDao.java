/*
 * ORMLite data access interface for Home rows, keyed by an Integer.
 */
package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.Home;
import com.j256.ormlite.dao.Dao;

public interface HomeDao extends Dao<Home, Integer> {
}
