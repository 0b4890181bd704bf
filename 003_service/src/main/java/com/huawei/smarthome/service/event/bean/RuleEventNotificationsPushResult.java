/*
 * Serializable outcome of one push notification: the account it went to and a result string. The
 * account is a primitive int, so it reads zero while unset.
 */
package com.huawei.smarthome.service.event.bean;

import java.io.Serializable;

/**
 * 规则通知的推送结果
 */
public class RuleEventNotificationsPushResult implements Serializable {
    private int accountId;
    private String result;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
