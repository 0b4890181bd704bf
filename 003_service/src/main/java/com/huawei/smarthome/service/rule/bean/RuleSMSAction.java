/*
 * SMS notification action holding a type, an accountId and the msisdn target; it is built like
 * RuleEmailAction, with msisdn in place of email.
 */
package com.huawei.smarthome.service.rule.bean;

import com.huawei.smarthome.service.rule.itf.RuleNotificationActionable;

/**
 * 短信通知动作
 */
public class RuleSMSAction implements RuleNotificationActionable {
    private String type;

    /**
     * Exposed through both accessors that RuleNotificationActionable declares, and 0 until set.
     */
    private int accountId;

    private String msisdn;

    @Override
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int getAccountId() {
        return accountId;
    }

    @Override
    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }
}
