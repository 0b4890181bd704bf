/*
 * Unchecked exception thrown by default service methods that an implementation has not overridden,
 * so callers need not declare it.
 */
package com.huawei.openlife.smartgateway.deviceservice;

/**
 * 未实现接口
 *
 */
public class NotSupportException extends RuntimeException
{
    public NotSupportException()
    {
    }

    public NotSupportException(String mString)
    {
        super(mString);
    }
}
