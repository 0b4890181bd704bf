/*
 * Serializable value object carrying one trigger type string; it has no ORMLite annotations, so it
 * is never a table row of its own.
 */
package com.huawei.smarthome.service.base.db.bean;

import java.io.Serializable;

/**
 * A source that triggers a rule.
 */
public class RuleTriggerSource implements Serializable {
    private static final long serialVersionUID = 1L;

    private String triggerType;

    public String getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }
}
