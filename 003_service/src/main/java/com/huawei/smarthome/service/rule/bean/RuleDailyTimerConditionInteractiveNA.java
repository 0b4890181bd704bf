/*
 * Holds the same daily timer condition as RuleDailyTimerCondition, but every field is a String,
 * daysOfWeek included, for exchange with the cloud.
 */
package com.huawei.smarthome.service.rule.bean;

/**
 * 与云端交互的每天定时条件
 */
public class RuleDailyTimerConditionInteractiveNA {
    private String type;

    private String time;

    /**
     * Holds all the days in one string, where RuleDailyTimerCondition keeps a list of integers.
     */
    private String daysOfWeek;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
}
