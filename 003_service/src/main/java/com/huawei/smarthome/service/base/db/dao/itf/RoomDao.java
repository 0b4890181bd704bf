/*
 * ORMLite data access interface for Room rows, keyed by an Integer.
 */
package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.Room;
import com.j256.ormlite.dao.Dao;

public interface RoomDao extends Dao<Room, Integer> {
}
