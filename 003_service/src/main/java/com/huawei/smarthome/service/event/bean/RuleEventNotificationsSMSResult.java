/*
 * Serializable outcome of one notification text message: the msisdn it went to and a result
 * string, both stored without any check.
 */
package com.huawei.smarthome.service.event.bean;

import java.io.Serializable;

/**
 * 规则通知的短信发送结果
 */
public class RuleEventNotificationsSMSResult implements Serializable {
    private String msisdn;
    private String result;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
