/*
 * Adds a readable and writable account id to a rule action.
 */
package com.huawei.smarthome.service.rule.itf;

public interface RuleNotificationActionable extends RuleActionable {

    public int getAccountId();

    public void setAccountId(int accountId);
}
