package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.GridDisplayEntity;
import com.j256.ormlite.dao.Dao;

/**
 * 展示相关数据表格
 */
public interface GridDisplayEntityDao extends Dao<GridDisplayEntity, Integer> {

}
