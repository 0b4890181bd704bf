/*
 * ORMLite data access interface for ServiceCommandPara rows, whose primary key is a String.
 */
package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.ServiceCommandPara;
import com.j256.ormlite.dao.Dao;

public interface ServiceCommandParaDao extends Dao<ServiceCommandPara, String> {
}
