/*
 * TaskError subtype for timeouts, whose getMessage always returns the same fixed text.
 */
package com.huawei.smarthome.service.base.frame.asyncoperate;

/**
 * 异步请求超时错误。
 */
public class TaskTimeoutError extends TaskError
{
    private static final long serialVersionUID = 1L;
    
    @Override
    public String getMessage()
    {
        
        return "timeout error";
    }
}
