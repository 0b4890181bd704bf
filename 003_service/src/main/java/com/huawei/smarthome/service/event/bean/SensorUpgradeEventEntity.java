/*
 * Serializable carrier for a device upgrade event: the trigger type, the device id, device name
 * and device type, and the upgrade result. Unlike SensorEventEntity, it has no service id, event
 * type or data, and all its fields are unchecked strings with plain accessors.
 */
package com.huawei.smarthome.service.event.bean;

import java.io.Serializable;

/**
 * 设备升级事件实体
 */
public class SensorUpgradeEventEntity implements Serializable {
    private String triggerType;

    private String deviceId;

    private String deviceName;

    private String deviceType;

    /**
     * A string rather than a flag, so the bean keeps whatever value it is given.
     */
    private String upgradeResult;

    public String getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getUpgradeResult() {
        return upgradeResult;
    }

    public void setUpgradeResult(String upgradeResult) {
        this.upgradeResult = upgradeResult;
    }
}
