/*
 * ORMLite data access interface for InviteUser rows, keyed by an Integer.
 */
package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.InviteUser;
import com.j256.ormlite.dao.Dao;

public interface InviteUserDao extends Dao<InviteUser, Integer> {
}
