/*
 * Holds a single result code as a string, with its plain getter and setter pair.
 */
package com.huawei.smarthome.service.rule.bean;

/**
 * 返回码描述实体类
 */
public class RuleActiveResultDescEntity {
    private String resultCode;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
