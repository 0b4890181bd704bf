package com.huawei.smarthome.log;

/**
 * 日志服务，提供debug、info、warning、error和very important方法
 */
public interface LogService {
    /**
     * 输出调试信息
     * 
     * @param content
     *            内容，支持格式化占位符，例如i("服务{}启动。", serviceName)
     * @param params
     *            参数
     */
    void d(String content, Object... params);

    /**
     * 输出调试信息
     * 
     * @param content
     *            内容
     * @param th
     *            异常
     */
    void d(String content, Throwable th);

    /**
     * 输出告警信息
     * 
     * @param content
     *            内容
     * @param params
     *            参数
     */
    void w(String content, Object... params);

    /**
     * 输出告警信息
     * 
     * @param content
     *            内容
     * @param th
     *            异常
     */
    void w(String content, Throwable th);

    /**
     * 输出状态信息
     * 
     * @param content
     *            内容
     * @param params
     *            参数
     */
    void i(String content, Object... params);

    /**
     * 输出状态信息
     * 
     * @param content
     *            内容
     * @param th
     *            异常
     */
    void i(String content, Throwable th);

    /**
     * 输出异常信息
     * 
     * @param content
     *            内容
     * @param params
     *            参数
     */
    void e(String content, Object... params);

    /**
     * 输出异常信息
     * 
     * @param content
     *            内容
     * @param th
     *            异常
     */
    void e(String content, Throwable th);

    /**
     * 输出重要信息
     * 
     * @param content
     *            内容
     * @param params
     *            参数
     */
    void v(String content, Object... params);

    /**
     * 输出重要信息
     * 
     * @param content
     *            内容
     * @param th
     *            异常
     */
    void v(String content, Throwable th);
}
