/*
 * Bean for a device control command feedback message: a notify type string plus a header and a
 * body. Setters store their arguments without checks, so unset fields stay null. Because the class
 * is Serializable, non-null header and body values must be serializable too.
 */
package com.huawei.smarthome.service.device.bean;

import java.io.Serializable;

/**
 * 设备控制命令反馈信息Payload
 */
public class DeviceCommandResponsePayload implements Serializable {
    private String notifyType;

    private DeviceCommandResponseHeader header;
    private DeviceCommandResponseBody body;

    public String getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }

    public DeviceCommandResponseHeader getHeader() {
        return header;
    }

    public void setHeader(DeviceCommandResponseHeader header) {
        this.header = header;
    }

    public DeviceCommandResponseBody getBody() {
        return body;
    }

    public void setBody(DeviceCommandResponseBody body) {
        this.body = body;
    }
}
