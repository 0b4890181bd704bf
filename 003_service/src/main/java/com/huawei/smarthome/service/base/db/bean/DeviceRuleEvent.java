/*
 * Same shape as the recording event, but rows go to t_device_rule_event and getEventType reports
 * "rule" for events triggered by scene device changes.
 */
package com.huawei.smarthome.service.base.db.bean;

import com.huawei.smarthome.service.base.db.dao.impl.DeviceRuleEventDaoImpl;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 功能描述：场景设备变化触发事件
 */
@DatabaseTable(tableName = "t_device_rule_event", daoClass = DeviceRuleEventDaoImpl.class)
public class DeviceRuleEvent extends DeviceEvent
{
    @Override
    public String getEventType()
    {
        return "rule";
    }
}
