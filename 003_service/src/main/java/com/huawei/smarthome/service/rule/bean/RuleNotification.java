/*
 * Notification settings of a scene: the account, a title, phone and email targets, and push as a
 * string flag.
 */
package com.huawei.smarthome.service.rule.bean;

import java.io.Serializable;

/**
 * 场景通知信息，push 为 "Y" 时推送
 */
public class RuleNotification implements Serializable {
    /**
     * A primitive int, so it reads 0 when unset.
     */
    private int accountId;

    private String title;

    private String phone;

    private String email;

    /**
     * A String flag rather than a boolean, so any check must compare its text; it is null when
     * never set.
     */
    private String push;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPush() {
        return push;
    }

    public void setPush(String push) {
        this.push = push;
    }
}
