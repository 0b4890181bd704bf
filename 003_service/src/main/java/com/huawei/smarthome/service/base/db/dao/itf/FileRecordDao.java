/*
 * ORMLite data access interface for FileRecord rows, keyed by an Integer.
 */
package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.FileRecord;
import com.j256.ormlite.dao.Dao;

public interface FileRecordDao extends Dao<FileRecord, Integer> {
}
