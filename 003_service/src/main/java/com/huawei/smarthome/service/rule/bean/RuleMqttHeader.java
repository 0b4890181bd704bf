/*
 * Header of a scene push carrying a category and a notifyType; unlike UserMqttHeader, it carries
 * the category as well.
 */
package com.huawei.smarthome.service.rule.bean;

/**
 * 场景推送消息 Header
 */
public class RuleMqttHeader {
    private String category;

    private String notifyType;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }
}
