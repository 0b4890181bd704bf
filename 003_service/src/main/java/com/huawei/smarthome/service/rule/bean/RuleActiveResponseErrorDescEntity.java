/*
 * Error of one scene run, given as an error code and a description. Both are plain strings, so the
 * code is never parsed as a number here.
 */
package com.huawei.smarthome.service.rule.bean;

/**
 * 单个场景执行的错误描述
 */
public class RuleActiveResponseErrorDescEntity {
    private String errorCode;

    private String errorDesc;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }
}
