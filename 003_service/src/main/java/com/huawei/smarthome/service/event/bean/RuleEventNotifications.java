/*
 * Groups three lists of notification results: SMS, email and push. Each setter stores the given
 * list reference as is, and each getter returns it, so any list never set stays null. The toString
 * below prints all three lists in one line.
 */
package com.huawei.smarthome.service.event.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 规则通知
 */

public class RuleEventNotifications implements Serializable {
    private List<RuleEventNotificationsSMSResult> smsResult;
    private List<RuleEventNotificationsEmailResult> emailResult;
    private List<RuleEventNotificationsPushResult> pushResult;

    public List<RuleEventNotificationsSMSResult> getSmsResult() {
        return smsResult;
    }

    public void setSmsResult(List<RuleEventNotificationsSMSResult> smsResult) {
        this.smsResult = smsResult;
    }

    public List<RuleEventNotificationsEmailResult> getEmailResult() {
        return emailResult;
    }

    public void setEmailResult(List<RuleEventNotificationsEmailResult> emailResult) {
        this.emailResult = emailResult;
    }

    public List<RuleEventNotificationsPushResult> getPushResult() {
        return pushResult;
    }

    public void setPushResult(List<RuleEventNotificationsPushResult> pushResult) {
        this.pushResult = pushResult;
    }

    @Override
    public String toString() {
        // Wraps each list's text in single quotes, so a list never set prints as 'null' and a
        // filled one as its bracketed elements.
        return "RuleEventNotifications{" + "smsResult='" + smsResult + '\'' + ", emailResult='" + emailResult + '\''
                + ", pushResult='" + pushResult + '\'' + '}';
    }
}
