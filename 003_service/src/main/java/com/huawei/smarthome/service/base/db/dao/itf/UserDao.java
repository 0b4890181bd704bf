/*
 * ORMLite data access interface for User rows, keyed by an Integer.
 */
package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.User;
import com.j256.ormlite.dao.Dao;

public interface UserDao extends Dao<User, Integer> {
}
