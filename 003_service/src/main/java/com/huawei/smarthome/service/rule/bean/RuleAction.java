/*
 * One action a rule performs on a device. It holds an int id, a type, the target device id,
 * service id and service type, and the command as a message type plus a JSONObject body. getType
 * is the only member that overrides RuleActionable; all the others are plain accessors. Its
 * message type and body mirror the fields of CMD.
 */
package com.huawei.smarthome.service.rule.bean;

import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.service.base.IUnconfusable;
import com.huawei.smarthome.service.rule.itf.RuleActionable;

/**
 * 设备执行动作
 */
public class RuleAction implements IUnconfusable, RuleActionable {
    private int id;

    private String type;

    private String deviceId;

    private String serviceId;

    private String serviceType;

    private String messageType;

    /**
     * Stored and returned by reference, so changes made through the getter reach this action.
     */
    private JSONObject messageBody;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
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

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public JSONObject getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(JSONObject messageBody) {
        this.messageBody = messageBody;
    }
}
