package com.huawei.smarthome.service.event.bean;

import java.io.Serializable;

/**
 * 规则通知的短信发送结果
 */
public class RuleEventNotificationsSMSResult implements Serializable {
}
