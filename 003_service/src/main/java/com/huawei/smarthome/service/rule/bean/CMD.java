/*
 * Command a device runs for an action: the target service id, a message type and a message body as
 * a fastjson JSONObject. RuleAction holds the same three fields next to its own identity fields.
 * None of the fields is checked.
 */
package com.huawei.smarthome.service.rule.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * 设备执行动作的命令
 */
public class CMD {
    private String serviceId;

    private String messageType;

    private JSONObject messageBody;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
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
