/*
 * ORMLite data access interface for FileDownRecord rows, keyed by an Integer.
 */
package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.FileDownRecord;
import com.j256.ormlite.dao.Dao;

public interface FileDownRecordDao extends Dao<FileDownRecord, Integer> {
}
