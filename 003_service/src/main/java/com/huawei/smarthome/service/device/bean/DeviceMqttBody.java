/*
 * Gathers everything a device status report may carry: device and gateway ids, device info, a
 * capability service or a service type with its info, a picture address and a result code. Nothing
 * is required: any field not set stays null, so readers must check before use. Unlike the command
 * response beans, it is not Serializable.
 */
package com.huawei.smarthome.service.device.bean;

import com.huawei.smarthome.service.base.db.bean.DeviceCapabilityService;
import com.huawei.smarthome.service.base.db.bean.DeviceCapabilityServiceInfo;
import com.huawei.smarthome.service.base.db.bean.DeviceInfo;

/**
 * 设备状态上报信息 Body
 */
public class DeviceMqttBody {
    private String deviceId;

    private String gatewayId;

    private DeviceInfo deviceInfo;

    /**
     * A whole capability service, held apart from the serviceType and serviceInfo pair below,
     * which describe a service without the full object.
     */
    private DeviceCapabilityService service;

    private String serviceType;

    private DeviceCapabilityServiceInfo serviceInfo;

    private String picAddr;

    private String resultCode;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public DeviceCapabilityService getService() {
        return service;
    }

    public void setService(DeviceCapabilityService service) {
        this.service = service;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public DeviceCapabilityServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(DeviceCapabilityServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public String getPicAddr() {
        return picAddr;
    }

    public void setPicAddr(String picAddr) {
        this.picAddr = picAddr;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
