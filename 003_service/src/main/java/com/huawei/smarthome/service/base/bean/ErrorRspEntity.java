/*
 * Carries an error code and a description, which fastjson maps from the JSON keys error_code and
 * error_desc. The bean can also be built directly with both values.
 */
package com.huawei.smarthome.service.base.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The error a cloud answer carries.
 */
public class ErrorRspEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "error_code")
    private int errorCode;

    @JSONField(name = "error_desc")
    private String errorDesc;

    /**
     * The no-argument constructor lets fastjson create the bean before it fills the fields.
     */
    public ErrorRspEntity() {
    }

    public ErrorRspEntity(int errorCode, String errorDesc) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }
}
