/*
 * Binds ORMLite's BaseDaoImpl to Room with an Integer id; every operation is inherited.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.Room;
import com.huawei.smarthome.service.base.db.dao.itf.RoomDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for Room rows, named by the bean's DatabaseTable daoClass.
 */
public class RoomDaoImpl extends BaseDaoImpl<Room, Integer> implements RoomDao {
    /**
     * BaseDaoImpl sets up the table mapping here and reports failure as SQLException.
     */
    public RoomDaoImpl(ConnectionSource connectionSource, Class<Room> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
