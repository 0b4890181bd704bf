/*
 * Serializable holder for a single trigger type string, read and written only through its plain
 * getter and setter pair.
 */
package com.huawei.smarthome.service.event.bean;

import java.io.Serializable;

/**
 * 家庭成员引起的布防状态变化事件实体
 */
public class HomeAlterationEventEntity implements Serializable {
    private String triggerType;

    public String getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }
}
