package com.huawei.smarthome.service.base.event;

/**
 * 类说明：Log采集成功通知
 */
public class EventLogCollection
{
}
