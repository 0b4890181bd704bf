package com.huawei.smarthome.service.event.bean;

import java.io.Serializable;

/**
 * 规则事件的定时信息
 */
public class RuleEventTimerEntity implements Serializable {
}
