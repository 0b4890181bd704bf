/*
 * Carries the device capability list from a capability query response; the setter keeps the given
 * list reference and the getter returns that same reference.
 */
package com.huawei.smarthome.service.device.bean;

import java.util.List;

/**
 * 查询设备能力信息响应内容
 */
public class DeviceCapabilityResponseEntity {
    private List<DeviceCapabilityEntity> deviceCapabilities;

    public List<DeviceCapabilityEntity> getDeviceCapabilities() {
        return deviceCapabilities;
    }

    public void setDeviceCapabilities(List<DeviceCapabilityEntity> deviceCapabilities) {
        this.deviceCapabilities = deviceCapabilities;
    }
}
