/*
 * ORMLite data access interface for ServiceProperty rows, keyed by a String.
 */
package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.ServiceProperty;
import com.j256.ormlite.dao.Dao;

public interface ServicePropertyDao extends Dao<ServiceProperty, String> {
}
