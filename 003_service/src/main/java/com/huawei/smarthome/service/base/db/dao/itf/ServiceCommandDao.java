/*
 * ORMLite data access interface for ServiceCommand rows, keyed by a String.
 */
package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.ServiceCommand;
import com.j256.ormlite.dao.Dao;

public interface ServiceCommandDao extends Dao<ServiceCommand, String> {
}
