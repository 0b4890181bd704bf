/*
 * Holds a whole scene as exchanged with the cloud: its identity and display fields, a status and
 * matchNow as plain strings, an optional time range, and its conditions and actions as raw JSON
 * objects.
 */
package com.huawei.smarthome.service.rule.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 与云端交互的场景信息
 */
public class RuleInteractiveNA {
    /**
     * A primitive int, so a scene that has not been given an id reads 0.
     */
    private int id;

    private String name;

    private String description;

    private String status;

    private int imageIndex;

    /**
     * A String rather than a boolean, so its values are whatever text the cloud uses.
     */
    private String matchNow;

    private String timezoneID;

    /**
     * Uses the string-based time range bean, not RuleTimeRange with its integer day list.
     */
    private RuleTimeRangeInteractiveNA timeRange;

    /**
     * Each condition stays a fastjson JSONObject, so conditions of different kinds can share one
     * list; nothing here maps them to the typed condition beans.
     */
    private List<JSONObject> conditions;

    /**
     * Actions are kept the same way as conditions, as untyped JSONObject entries.
     */
    private List<JSONObject> actions;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public RuleTimeRangeInteractiveNA getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(RuleTimeRangeInteractiveNA timeRange) {
        this.timeRange = timeRange;
    }

    public List<JSONObject> getConditions() {
        return conditions;
    }

    public void setConditions(List<JSONObject> conditions) {
        this.conditions = conditions;
    }

    public List<JSONObject> getActions() {
        return actions;
    }

    public void setActions(List<JSONObject> actions) {
        this.actions = actions;
    }
}
