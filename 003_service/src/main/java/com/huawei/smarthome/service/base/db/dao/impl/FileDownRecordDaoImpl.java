/*
 * Binds ORMLite's generic DAO to FileDownRecord with an Integer id, so queryForId and deleteById
 * take an Integer; nothing else is added.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.FileDownRecord;
import com.huawei.smarthome.service.base.db.dao.itf.FileDownRecordDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for FileDownRecord rows, named by the bean's DatabaseTable daoClass.
 */
public class FileDownRecordDaoImpl extends BaseDaoImpl<FileDownRecord, Integer> implements FileDownRecordDao {
    /**
     * BaseDaoImpl builds the table mapping from the bean's annotations here and throws
     * SQLException on failure.
     */
    public FileDownRecordDaoImpl(ConnectionSource connectionSource, Class<FileDownRecord> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
