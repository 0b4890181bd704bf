package com.huawei.smarthome.service.event.bean;

import java.io.Serializable;

/**
 * 规则通知的邮件发送结果
 */
public class RuleEventNotificationsEmailResult implements Serializable {
}
