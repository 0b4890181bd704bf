/*
 * Carries one device action as plain settable fields: its id, its type, the target deviceId and a
 * CMD value, each null until its setter runs.
 */
package com.huawei.smarthome.service.rule.bean;

/**
 * 与云端交互的设备执行动作
 */
public class RuleDeviceAction {
    private String id;

    private String type;

    private String deviceId;

    /**
     * Held by reference, so the getter returns the very CMD object that was set.
     */
    private CMD cmd;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public CMD getCmd() {
        return cmd;
    }

    public void setCmd(CMD cmd) {
        this.cmd = cmd;
    }
}
