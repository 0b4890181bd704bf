/*
 * Stores, per event type, which notification methods apply, in t_notify_setting keyed by
 * eventType. The methods are held twice: as a JSON array string in the notifyTypes column for the
 * database, and as a String array for JSON callers, since the column-backed field is excluded from
 * JSON. Each setter rewrites the other form, and getNotifyTypes parses the string on demand when
 * only the database form is loaded.
 */
package com.huawei.smarthome.service.base.db.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.service.base.db.dao.impl.NotificationSettingDaoImpl;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Arrays;

/**
 * 通知设置实体类
 */
@DatabaseTable(tableName = "t_notify_setting", daoClass = NotificationSettingDaoImpl.class)
public class NotificationSetting {
    /**
     * 事件所属规则触发类型
     */
    @DatabaseField
    private String triggerType;

    /**
     * 事件类型
     */
    @DatabaseField(id = true, canBeNull = false)
    private String eventType;

    /**
     * 通知方式,存储使用
     */
    @JSONField(deserialize = false, serialize = false)
    @DatabaseField(columnName = "notifyTypes")
    private String notifyTypeString;

    /**
     * 通知方式,对外使用
     */
    private String[] notifyTypes;

    public String getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getNotifyTypeString() {
        return notifyTypeString;
    }

    public void setNotifyTypeString(String notifyTypeString) {
        this.notifyTypeString = notifyTypeString;
        // Keeps the array in step with the stored string; for example '["sms","push"]' yields two
        // entries.
        notifyTypes = JSON.parseObject(notifyTypeString, String[].class);
    }

    public String[] getNotifyTypes() {
        // Rows read from the database may arrive with only the string set, so the array is parsed
        // here on first use.
        if (notifyTypes == null && notifyTypeString != null) {
            notifyTypes = JSON.parseObject(notifyTypeString, String[].class);
        }
        if (notifyTypes == null) {
            return null;
        }
        // A copy is returned, and setNotifyTypes copies its argument, so callers cannot change the
        // held array.
        return notifyTypes.clone();
    }

    public void setNotifyTypes(String[] notifyTypes) {
        if (notifyTypes == null) {
            this.notifyTypes = null;
        } else {
            this.notifyTypes = notifyTypes.clone();
        }
        this.notifyTypeString = JSON.toJSONString(notifyTypes);
    }

    @Override
    public String toString() {
        return "NotificationSetting{" + "triggerType='" + triggerType + '\'' + ", eventType='" + eventType + '\''
            + ", notifyTypeString='" + notifyTypeString + '\'' + ", notifyTypes=" + Arrays.toString(notifyTypes) + '}';
    }
}
