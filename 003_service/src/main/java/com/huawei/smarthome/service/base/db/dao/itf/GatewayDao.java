/*
 * ORMLite data access interface for Gateway rows, keyed by a String.
 */
package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.Gateway;
import com.j256.ormlite.dao.Dao;

public interface GatewayDao extends Dao<Gateway, String> {
}
