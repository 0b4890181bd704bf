/*
 * ORMLite data access interface for Provisioning rows, keyed by an Integer.
 */
package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.Provisioning;
import com.j256.ormlite.dao.Dao;

public interface ProvisioningDao extends Dao<Provisioning, Integer> {
}
