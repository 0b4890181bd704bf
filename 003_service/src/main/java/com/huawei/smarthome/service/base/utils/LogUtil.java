package com.huawei.smarthome.service.base.utils;

import android.util.Log;

import com.huawei.usp.UspLog;

import java.util.Locale;

/**
 * LogUtil
 *
 */
public class LogUtil {
    /**
     * DEBUG
     */
    protected static final boolean DEBUG = true;

    /**
     * TAG
     */
    private static final String TAG = "SmartHome ";

    /**
     * 获取调试模式
     *
     * @return true : 是  false : 否
     */
    public static boolean isDebugMode() {
        // DEBUG is a compile-time true, so this always returns true.
        return DEBUG;
    }

    /**
     * 日志信息
     *
     * @param tag tag
     * @param msg msg
     */
    public static void i(String tag, String msg) {
        UspLog.i(TAG + tag, msg);
    }

    /**
     * 日志信息
     *
     * @param tag tag
     * @param msg msg
     */
    public static void w(String tag, String msg) {
        UspLog.w(TAG + tag, msg);
    }

    /**
     * 日志信息
     *
     * @param tag 标记
     * @param msg 日志信息
     */
    public static void d(String tag, String msg) {
        UspLog.d(TAG + tag, msg);
    }

    /**
     * 添加key过滤
     *
     * @param filterKey 多个,以;间隔
     * @param filterFlag 标志
     * @param saveFlag 是否保存
     */
    public static void addFilterKey(String filterKey, int filterFlag, int saveFlag) {
        // Arguments are passed through unchanged; the other values are fixed here.
        UspLog.addFilter(filterKey, 0, filterFlag, saveFlag, 311459840);
    }

    /**
     * 错误日志
     *
     * @param tag tag
     * @param msg msg
     */
    public static void e(String tag, String msg) {
        UspLog.e(TAG + tag, msg);
    }

    /**
     * 错误日志
     *
     * @param tag tag
     * @param ex ex
     */
    public static void e(String tag, Throwable ex) {
        // Uses the two-string-and-Throwable overload, so a null message falls back to the
        // exception's message.
        e(tag, null, ex);
    }

    /**
     * 错误日志
     *
     * @param tag 标记
     * @param message 日志
     * @param ex 异常
     */
    public static void e(String tag, String message, Throwable ex) {
        String log;
        if (ex == null) {
            log = message;
        } else {
            String logMessage = message == null ? ex.getMessage() : message;
            String logBody = Log.getStackTraceString(ex);
            log = String.format(Locale.US, "%1$s\n%2$s", logMessage, logBody);
        }
        // Unlike the other overloads, this tag is not prefixed with "SmartHome ".
        UspLog.e(tag, log);
    }

    /**
     * 日志信息
     *
     * @param className   类名
     * @param workFlow 业务流程
     * @param msg         msg
     */
    public static void i(String className, String workFlow, String msg) {
        UspLog.i(TAG, getMessage(className, workFlow, msg));
    }

    /**
     * 日志信息
     *
     * @param className 类名
     * @param workFlow 业务流程
     * @param msg 信息
     */
    public static void w(String className, String workFlow, String msg) {
        UspLog.w(TAG, getMessage(className, workFlow, msg));
    }

    /**
     * 日志信息
     *
     * @param className 类名
     * @param workFlow 业务流程
     * @param msg 信息
     */
    public static void d(String className, String workFlow, String msg) {
        UspLog.d(TAG, getMessage(className, workFlow, msg));
    }

    /**
     * 错误日志
     *
     * @param className 类名
     * @param workFlow 业务流程
     * @param msg 信息
     */
    public static void e(String className, String workFlow, String msg) {
        UspLog.e(TAG, getMessage(className, workFlow, msg));
    }

    /**
     * 错误日志
     *
     * @param className 类名
     * @param workFlow 业务流程
     * @param message 信息
     * @param ex 异常
     **/
    public static void e(String className, String workFlow, String message, Throwable ex) {
        String log;
        if (ex == null) {
            log = message;
        } else {
            String logMessage = message == null ? ex.getMessage() : message;
            String logBody = Log.getStackTraceString(ex);
            log = String.format(Locale.US, "%1$s\n%2$s", logMessage, logBody);
        }

        UspLog.e(TAG, getMessage(className, workFlow, log));
    }

    /**
     * Output format, e.g. className "A", workFlow "login", msg "ok" -> "[login][A] ok"; the
     * workflow comes first.
     */
    private static String getMessage(String className, String workFlow, String msg) {
        StringBuilder builder = new StringBuilder();
        builder.append(String.format(Locale.US, "[%s][%s]", workFlow, className));
        builder.append(" " + msg);

        return builder.toString();
    }

    /**
     * 将内存中的日志刷新到存储
     */
    public static void f() {
        LogUtil.d(TAG, "start copy the latest logs from memory to sdcard by call UspLog.f()");
        UspLog.flush();
    }
}
