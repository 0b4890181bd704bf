/*
 * Binds ORMLite's generic DAO to CloudStorageSpace with a String id; the class adds nothing beyond
 * its constructor.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.CloudStorageSpace;
import com.huawei.smarthome.service.base.db.dao.itf.CloudStorageSpaceDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for CloudStorageSpace rows, named by the bean's DatabaseTable daoClass.
 */
public class CloudStorageSpaceDaoImpl extends BaseDaoImpl<CloudStorageSpace, String> implements CloudStorageSpaceDao {
    /**
     * BaseDaoImpl builds the table mapping from the bean's annotations here and reports a bad
     * mapping as SQLException.
     */
    public CloudStorageSpaceDaoImpl(ConnectionSource connectionSource, Class<CloudStorageSpace> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
