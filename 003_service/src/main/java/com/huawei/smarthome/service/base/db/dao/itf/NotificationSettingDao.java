package com.huawei.smarthome.service.base.db.dao.itf;

import com.huawei.smarthome.service.base.db.bean.NotificationSetting;
import com.j256.ormlite.dao.Dao;

/**
 * 通知设置Dao
 */
public interface NotificationSettingDao extends Dao<NotificationSetting, String> {
}
