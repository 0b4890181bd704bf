/*
 * ORMLite data access interface for CloudStorageSpace rows, whose primary key is a String.
 */
package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.CloudStorageSpace;
import com.j256.ormlite.dao.Dao;

public interface CloudStorageSpaceDao extends Dao<CloudStorageSpace, String> {
}
