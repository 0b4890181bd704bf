package com.huawei.smarthome.service.base.frame.asyncoperate;

/**
 * 异步处理请求监听器。
 */
public interface TaskListener<T>
{
    /**
     * 网络处理成功的回调。
     * 
     * @param statusCode 响应码。
     * @param response 网络响应数据。
     */
    void onSuccess(int statusCode, T response);
    
    /**
     * 网络处理失败的回调。
     * 
     * @param statusCode 响应码。
     * @param error 错误信息。
     */
    void onError(int statusCode, TaskError error);
}
