/*
 * Pairs one device id with the list of capability services it reports. The list is stored and
 * returned as the same reference and stays null until setServiceCapabilities is called.
 */
package com.huawei.smarthome.service.device.bean;

import com.huawei.smarthome.service.base.db.bean.DeviceCapabilityService;

import java.util.List;

/**
 * 单个设备的能力信息
 */
public class DeviceCapabilityEntity {
    private String deviceId;

    private List<DeviceCapabilityService> serviceCapabilities;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public List<DeviceCapabilityService> getServiceCapabilities() {
        return serviceCapabilities;
    }

    public void setServiceCapabilities(List<DeviceCapabilityService> serviceCapabilities) {
        this.serviceCapabilities = serviceCapabilities;
    }
}
