/*
 * Email notification action holding a type, an accountId and the target address; it shares getType
 * and the account accessors with the other RuleNotificationActionable actions.
 */
package com.huawei.smarthome.service.rule.bean;

import com.huawei.smarthome.service.rule.itf.RuleNotificationActionable;

/**
 * 邮箱通知动作
 */
public class RuleEmailAction implements RuleNotificationActionable {
    private String type;

    /**
     * An int, so it reads 0 until setAccountId runs; both accessors come from the interface, so
     * callers can set the account without knowing which action class they hold.
     */
    private int accountId;

    private String email;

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
