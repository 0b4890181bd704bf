/*
 * An ORMLite entity for table t_rule_action, handled by RuleActionDaoImpl, with one row per
 * action. Each row holds the owning rule's id, an action type, and the device, service id, service
 * type, message type and message body it targets. The row id is generated locally, so a rule with
 * three actions gets three rows that share one ruleId.
 */
package com.huawei.smarthome.service.base.db.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.service.base.db.dao.impl.RuleActionDaoImpl;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A device action of a rule; the message body is kept as JSON text.
 */
@DatabaseTable(tableName = "t_rule_action", daoClass = RuleActionDaoImpl.class)
public class RuleAction implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Assigned by the database on insert. The JSONField flags keep this local key out of JSON in
     * both directions, so JSON cannot set it.
     */
    @DatabaseField(generatedId = true, canBeNull = false)
    @JSONField(serialize = false, deserialize = false)
    private int id;

    /**
     * Links the action to Rule.ruleId, and no cascade is declared here to remove these rows along
     * with their rule.
     */
    @DatabaseField
    private int ruleId;

    @DatabaseField
    private String type;

    @DatabaseField
    private String deviceId;

    @DatabaseField
    private String serviceId;

    @DatabaseField
    private String serviceType;

    @DatabaseField
    private String messageType;

    @DatabaseField
    private String messageBody;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRuleId() {
        return ruleId;
    }

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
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

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }
}
