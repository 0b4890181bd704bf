/*
 * Task reports this when its gateway online check fails; getMessage returns fixed text.
 */
package com.huawei.smarthome.service.base.frame.asyncoperate;

/**
 * 网关不在线错误异常<br>
 * 
 */
public class GatewayOfflineError extends TaskError {
    private static final long serialVersionUID = 1L;

    @Override
    public String getMessage() {
        return "gateway offline error";
    }
}
