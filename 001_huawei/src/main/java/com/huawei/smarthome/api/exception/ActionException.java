/*
 * Exception for a failed action. It carries a nonzero error code and a message.
 */
package com.huawei.smarthome.api.exception;

public class ActionException extends MsgException {
    /**
     * 构造动作异常，错误码不能为0（0表示成功）
     *
     * @param errorCode 错误码
     * @param message 错误信息
     */
    public ActionException(int errorCode, String message) {
        super(errorCode, message);
        // Zero means success, so a zero code is rejected with IllegalArgumentException.
        if (errorCode == 0) {
            throw new IllegalArgumentException("errorCode should not be zero, zero means success.");
        }
    }
}
