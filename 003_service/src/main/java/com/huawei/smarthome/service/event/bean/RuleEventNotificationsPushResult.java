package com.huawei.smarthome.service.event.bean;

import java.io.Serializable;

/**
 * 规则通知的推送结果
 */
public class RuleEventNotificationsPushResult implements Serializable {
}
