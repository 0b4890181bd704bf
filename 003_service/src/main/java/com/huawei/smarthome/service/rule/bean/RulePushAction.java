/*
 * Push notification action with only a type and an accountId, the members that every
 * RuleNotificationActionable action shares; unlike the email and SMS actions, it has no target
 * field of its own.
 */
package com.huawei.smarthome.service.rule.bean;

import com.huawei.smarthome.service.rule.itf.RuleNotificationActionable;

/**
 * 推送通知动作
 */
public class RulePushAction implements RuleNotificationActionable {
    private String type;

    private int accountId;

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
}
