/*
 * A TaskError that keeps a numeric error code beside the detail message and cause passed to
 * TaskError; the code is fixed at construction and read through getErrorCode.
 */
package com.huawei.smarthome.service.base.frame.asyncoperate;

/**
 * Task的错误返回值错误<br>
 * 
 */
public class ErrorRspError extends TaskError
{
    
    private static final long serialVersionUID = 1L;


    /**
     * 错误码
     */
    private final int errorCode;
    
    
    
    /**
     * @return 错误码
     */
    public int getErrorCode()
    {
        return errorCode;
    }


    public ErrorRspError(int errorCode, String detailMsg, Throwable throwable)
    {
        super(detailMsg,throwable);
        this.errorCode = errorCode;
    }

}
