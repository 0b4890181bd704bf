/*
 * Serializable outcome of one notification email: the address it went to and a result string, both
 * stored without any check.
 */
package com.huawei.smarthome.service.event.bean;

import java.io.Serializable;

/**
 * 规则通知的邮件发送结果
 */
public class RuleEventNotificationsEmailResult implements Serializable {
    private String email;
    private String result;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
