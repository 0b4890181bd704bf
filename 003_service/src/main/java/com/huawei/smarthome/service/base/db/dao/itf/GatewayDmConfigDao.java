/*
 * ORMLite data access interface for GatewayDmConfig rows, whose primary key is an Integer.
 */
package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.GatewayDmConfig;
import com.j256.ormlite.dao.Dao;

public interface GatewayDmConfigDao extends Dao<GatewayDmConfig, Integer> {
}
