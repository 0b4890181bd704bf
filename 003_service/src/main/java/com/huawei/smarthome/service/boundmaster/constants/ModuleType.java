package com.huawei.smarthome.service.boundmaster.constants;

/**
 * Module type of the message boundmaster need to report
 */
public interface ModuleType {
    /**
     * Module names used to label boundmaster messages; ZipFileUtil reports under SETTING.
     */
    String BASE = "BASE";
    String DEVICE = "DEVICE";
    String EVENT = "EVENT";
    String USER = "USER";
    String GATEWAY = "GATEWAY";
    String RULE = "RULE";
    String IPC = "IPC";
    String SETTING = "SETTING";
    String UDS = "UDS";
    /**
     * Unlike the other values, these contain a space.
     */
    String SDK_ADAPTER = "SDK ADAPTER";
    String UPLOAD_LOG = "UPLOAD LOG";
}
