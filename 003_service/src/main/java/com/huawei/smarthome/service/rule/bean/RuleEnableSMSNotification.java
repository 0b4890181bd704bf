/*
 * Carries one string flag, read and written as is, that tells whether rule notifications may be
 * delivered by SMS or email.
 */
package com.huawei.smarthome.service.rule.bean;

import com.huawei.smarthome.service.base.IUnconfusable;

import java.io.Serializable;

/**
 * 短信跟邮箱是否支持投递
 *
 */
public class RuleEnableSMSNotification implements IUnconfusable, Serializable {
    private String enableSMSRuleNotification;

    public String getEnableSMSRuleNotification() {
        return enableSMSRuleNotification;
    }

    public void setEnableSMSRuleNotification(String enableSMSRuleNotification) {
        this.enableSMSRuleNotification = enableSMSRuleNotification;
    }
}
