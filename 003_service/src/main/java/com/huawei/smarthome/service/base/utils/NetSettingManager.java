/*
 * A process-wide holder for network settings: the current, master and standby addresses for the
 * base service and for log upload, plus a TLS flag. The getters and setters only store and return
 * values. Nothing here picks the master or standby address or copies one into the current fields;
 * callers do that. The path fields are volatile, so a value set on one thread is visible to
 * readers on other threads.
 */
package com.huawei.smarthome.service.base.utils;

/**
 * 网络配置管理
 */
public class NetSettingManager {
    public static int TRANSPORT_TYPE_TCP = 0;
    public static int TRANSPORT_TYPE_TLS = 1;

    // 当前地址
    private volatile String mBasePath;
    // 日志上传地址
    private volatile String mLogPath;
    // 基础地址（灾备）
    private volatile String mBaseStandbyPath;
    // 日志上传地址（灾备）
    private volatile String mLogStandbyPath;
    // 基础地址（主）
    private volatile String mBaseMasterPath;
    // 日志上传地址（主）
    private volatile String mLogMasterPath;
    // 是否启用TLS
    private boolean enableTLS;

    /**
     * The JVM creates instance the first time Handle is accessed, which happens on the first
     * getInstance call. Class initialization runs it exactly once, even under concurrent calls.
     */
    private static class Handle {
        static NetSettingManager instance = new NetSettingManager();
    }

    public static NetSettingManager getInstance() {
        return Handle.instance;
    }

    public String getBasePath() {
        return mBasePath;
    }

    /**
     * Stores the value as given, including null.
     */
    public void setBasePath(String mBasePath) {
        this.mBasePath = mBasePath;
    }

    public boolean isEnableTLS() {
        return enableTLS;
    }

    public void setEnableTLS(boolean enableTLS) {
        this.enableTLS = enableTLS;
    }

    public String getLogPath() {
        return mLogPath;
    }

    public void setLogPath(String mLogPath) {
        this.mLogPath = mLogPath;
    }

    public String getBaseStandbyPath() {
        return mBaseStandbyPath;
    }

    public void setBaseStandbyPath(String mBaseStandbyPath) {
        this.mBaseStandbyPath = mBaseStandbyPath;
    }

    public String getLogStandbyPath() {
        return mLogStandbyPath;
    }

    public void setLogStandbyPath(String mLogStandbyPath) {
        this.mLogStandbyPath = mLogStandbyPath;
    }

    public String getBaseMasterPath() {
        return mBaseMasterPath;
    }

    public void setBaseMasterPath(String mBaseMasterPath) {
        this.mBaseMasterPath = mBaseMasterPath;
    }

    public String getLogMasterPath() {
        return mLogMasterPath;
    }

    public void setLogMasterPath(String mLogMasterPath) {
        this.mLogMasterPath = mLogMasterPath;
    }
}
