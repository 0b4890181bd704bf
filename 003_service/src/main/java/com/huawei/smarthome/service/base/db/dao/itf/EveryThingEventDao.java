package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.EveryThingEvent;
import com.j256.ormlite.dao.Dao;

/**
 * 数据接口
 */
public interface EveryThingEventDao extends Dao<EveryThingEvent, String> {

}
