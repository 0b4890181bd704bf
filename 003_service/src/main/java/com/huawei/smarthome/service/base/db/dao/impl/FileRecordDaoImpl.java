/*
 * Typed ORMLite DAO for FileRecord keyed by Integer; it adds no methods beyond its constructor.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.FileRecord;
import com.huawei.smarthome.service.base.db.dao.itf.FileRecordDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for FileRecord rows, named by the bean's DatabaseTable daoClass.
 */
public class FileRecordDaoImpl extends BaseDaoImpl<FileRecord, Integer> implements FileRecordDao {
    /**
     * Forwards to BaseDaoImpl, which reads the bean's annotations to set up the table mapping and
     * throws SQLException if that fails.
     */
    public FileRecordDaoImpl(ConnectionSource connectionSource, Class<FileRecord> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
