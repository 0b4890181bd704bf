/*
 * Event wrapping a device control command feedback payload for its subscribers; the payload
 * reference is fixed at construction and never replaced.
 */
package com.huawei.smarthome.service.device.event;

import com.huawei.smarthome.service.device.bean.DeviceCommandResponsePayload;

/**
 * Device控制命令通知
 */
public class EventCommandResponse {
    private DeviceCommandResponsePayload response;

    public EventCommandResponse(DeviceCommandResponsePayload response) {
        this.response = response;
    }

    public DeviceCommandResponsePayload getResponse() {
        return response;
    }
}
