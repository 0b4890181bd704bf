/*
 * Holds one rule's name, type, timer, actions, conditions, notifications, timezone and trigger
 * time, and keeps one duration value shared between the rule and every condition in its list.
 * setConditions and setDuration each copy the entity's duration into the conditions. After both
 * have run, every condition carries the entity's duration, whichever order they ran in.
 */
package com.huawei.smarthome.service.event.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 规则事件实体
 */

public class RuleEventEntity implements Serializable {
    private String name;
    private int type;
    private RuleEventTimerEntity timer;
    private List<RuleActionEvent> actions;
    private List<RuleConditionEvent> conditions;
    private RuleEventNotifications notifications;
    private int duration;

    private String timezoneID;
    private String triggerTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RuleEventTimerEntity getTimer() {
        return timer;
    }

    public void setTimer(RuleEventTimerEntity timer) {
        this.timer = timer;
    }

    public List<RuleActionEvent> getActions() {
        return actions;
    }

    public void setActions(List<RuleActionEvent> actions) {
        this.actions = actions;
    }

    public List<RuleConditionEvent> getConditions() {
        return conditions;
    }

    public String getTriggerTime() {
        return triggerTime;
    }

    public void setTriggerTime(String triggerTime) {
        this.triggerTime = triggerTime;
    }

    public String getTimezoneID() {
        return timezoneID;
    }

    public void setTimezoneID(String timezoneID) {
        this.timezoneID = timezoneID;
    }

    public void setConditions(List<RuleConditionEvent> conditions) {
        // A fresh list replaces the caller's, so null or empty input leaves an empty list, not
        // null. The condition objects themselves are changed, e.g. with duration 30 every added
        // condition gets duration 30.
        List<RuleConditionEvent> rcList = new ArrayList<>();
        if (conditions != null && !conditions.isEmpty()) {
            for (RuleConditionEvent rc : conditions) {
                rc.setDuration(duration);
                rcList.add(rc);
            }
        }
        this.conditions = rcList;
    }

    public RuleEventNotifications getNotifications() {
        return notifications;
    }

    public void setNotifications(RuleEventNotifications notifications) {
        this.notifications = notifications;
    }

    @Override
    public String toString() {
        // Duration, timezoneID and triggerTime are left out of this text.
        return "RuleEventEntity{"
                + "name='" + name + '\''
                + ", type=" + type
                + ", timer=" + timer
                + ", actions=" + actions
                + ", conditions=" + conditions
                + ", notifications=" + notifications
                + '}';
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        // Conditions already set are updated first. While conditions is null only the field
        // changes, and a later setConditions applies it.
        if (conditions != null && !conditions.isEmpty()) {
            for (RuleConditionEvent rc : conditions) {
                rc.setDuration(duration);
            }
        }
        this.duration = duration;
    }
}
