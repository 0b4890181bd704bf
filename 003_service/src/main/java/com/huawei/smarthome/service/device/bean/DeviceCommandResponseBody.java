/*
 * Holds the result text of a device command reply and an optional first-frame URL. It is
 * Serializable like DeviceCommandResponseHeader, and both fields stay null unless set.
 */
package com.huawei.smarthome.service.device.bean;

import java.io.Serializable;

/**
 * 设备控制命令反馈信息Body
 */
public class DeviceCommandResponseBody implements Serializable {
    private String result;

    private String firstFrameUrl;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getFirstFrameUrl() {
        return firstFrameUrl;
    }

    public void setFirstFrameUrl(String firstFrameUrl) {
        this.firstFrameUrl = firstFrameUrl;
    }
}
