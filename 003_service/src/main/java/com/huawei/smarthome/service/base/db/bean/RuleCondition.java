/*
 * An ORMLite entity for table t_rule_condition, handled by RuleConditionDaoImpl, with one row per
 * condition linked to a Rule by ruleId. One flat set of columns serves every kind of condition, so
 * a row leaves the columns its kind does not use at null or 0.
 */
package com.huawei.smarthome.service.base.db.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.service.base.db.dao.impl.RuleConditionDaoImpl;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A condition of a rule: device data, a daily timer or a cycle timer.
 */
@DatabaseTable(tableName = "t_rule_condition", daoClass = RuleConditionDaoImpl.class)
public class RuleCondition implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Generated by the database on insert and kept out of JSON, so a condition parsed from JSON
     * has id 0 until it is saved.
     */
    @DatabaseField(generatedId = true, canBeNull = false)
    @JSONField(serialize = false, deserialize = false)
    private int id;

    /**
     * A rule with two conditions gives two rows with the same ruleId and different ids.
     */
    @DatabaseField
    private int ruleId;

    /**
     * type is a free string, and no value is checked here.
     */
    @DatabaseField
    private String type;

    @DatabaseField
    private String deviceId;

    @DatabaseField
    private String serviceId;

    @DatabaseField
    private String serviceType;

    @DatabaseField
    private String property;

    /**
     * operator and rightValue are both strings, so the code that reads them is left to do the
     * comparison with a device value.
     */
    @DatabaseField
    private String operator;

    @DatabaseField
    private String rightValue;

    /**
     * duration defaults to 0 when never set.
     */
    @DatabaseField
    private int duration;

    @DatabaseField
    private String trigger;

    /**
     * Its accessors are geteValidTime and seteValidTime, which keep the lower-case e.
     */
    @DatabaseField
    private int eValidTime;

    /**
     * time and the window start and end times are text columns, stored without parsing.
     */
    @DatabaseField
    private String time;

    /**
     * daysOfWeek is one string for all days, so a selection of several days must fit in that
     * single value.
     */
    @DatabaseField
    private String daysOfWeek;

    @DatabaseField
    private String timeType;

    @DatabaseField
    private String startTime;

    @DatabaseField
    private String endTime;

    @DatabaseField
    private String regularityLen;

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

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getRightValue() {
        return rightValue;
    }

    public void setRightValue(String rightValue) {
        this.rightValue = rightValue;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getTrigger() {
        return trigger;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }

    public int geteValidTime() {
        return eValidTime;
    }

    public void seteValidTime(int eValidTime) {
        this.eValidTime = eValidTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDaysOfWeek() {
        return daysOfWeek;
    }

    public void setDaysOfWeek(String daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRegularityLen() {
        return regularityLen;
    }

    public void setRegularityLen(String regularityLen) {
        this.regularityLen = regularityLen;
    }
}
