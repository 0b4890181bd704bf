/*
 * ORMLite DAO for NotificationSetting keyed by String; queryForId and deleteById take a String id,
 * and all behaviour is inherited.
 */
package com.huawei.smarthome.service.base.db.dao.impl;

import com.huawei.smarthome.service.base.db.bean.NotificationSetting;
import com.huawei.smarthome.service.base.db.dao.itf.NotificationSettingDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite DAO for NotificationSetting rows, named by the bean's DatabaseTable daoClass.
 */
public class NotificationSettingDaoImpl extends BaseDaoImpl<NotificationSetting, String> implements NotificationSettingDao {
    /**
     * Forwards to BaseDaoImpl, which derives the table mapping from the bean's annotations and
     * throws SQLException if that cannot be done.
     */
    public NotificationSettingDaoImpl(ConnectionSource connectionSource, Class<NotificationSetting> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
