/*
 * An ORMLite entity for table t_rule, handled by RuleDaoImpl, holding the header of one rule. That
 * covers id, home, name, description, type, status, image index, time window, and a string each
 * for the group expression and the trigger sources. RuleCondition and RuleAction rows point back
 * to it through their own ruleId columns, so reading a whole rule means reading this row plus
 * those rows.
 */
package com.huawei.smarthome.service.base.db.bean;

import com.huawei.smarthome.service.base.db.dao.impl.RuleDaoImpl;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A rule as stored locally; its conditions, actions and notifications are rows of their own.
 */
@DatabaseTable(tableName = "t_rule", daoClass = RuleDaoImpl.class)
public class Rule implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * ruleId is the primary key and is set by the caller, so two rules with the same id cannot
     * both be stored.
     */
    @DatabaseField(id = true, canBeNull = false)
    private int ruleId;

    /**
     * homeId holds a Home id as a plain int, with no foreign key declared.
     */
    @DatabaseField
    private int homeId;

    @DatabaseField
    private String name;

    @DatabaseField
    private String description;

    /**
     * type is an int while status, matchNow and timeType are strings, and this class gives none of
     * their values a meaning.
     */
    @DatabaseField
    private int type;

    @DatabaseField
    private String status;

    /**
     * imageIndex defaults to 0 when never set.
     */
    @DatabaseField
    private int imageIndex;

    @DatabaseField
    private String matchNow;

    /**
     * The time zone id, start time, end time and week are stored as text without parsing, so
     * whoever writes them sets their format.
     */
    @DatabaseField
    private String timezoneID;

    @DatabaseField
    private String startTime;

    @DatabaseField
    private String endTime;

    @DatabaseField
    private String timeType;

    @DatabaseField
    private String week;

    /**
     * Each of these is a single text column, and any structure inside it is not parsed here.
     */
    @DatabaseField
    private String groupExpressString;

    @DatabaseField
    private String triggerSourcesString;

    public int getRuleId() {
        return ruleId;
    }

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public int getHomeId() {
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
    }

    public String getMatchNow() {
        return matchNow;
    }

    public void setMatchNow(String matchNow) {
        this.matchNow = matchNow;
    }

    public String getTimezoneID() {
        return timezoneID;
    }

    public void setTimezoneID(String timezoneID) {
        this.timezoneID = timezoneID;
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

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getGroupExpressString() {
        return groupExpressString;
    }

    public void setGroupExpressString(String groupExpressString) {
        this.groupExpressString = groupExpressString;
    }

    public String getTriggerSourcesString() {
        return triggerSourcesString;
    }

    public void setTriggerSourcesString(String triggerSourcesString) {
        this.triggerSourcesString = triggerSourcesString;
    }
}
