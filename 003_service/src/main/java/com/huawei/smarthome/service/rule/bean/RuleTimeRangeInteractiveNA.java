/*
 * The cloud form of a scene's active period, with every field a String; compared with
 * RuleTimeRange, it has no type and keeps the days as one string rather than a list.
 */
package com.huawei.smarthome.service.rule.bean;

/**
 * 与云端交互的生效时间段，daysOfWeek 为逗号分隔的星期序号，如 "1,2"
 */
public class RuleTimeRangeInteractiveNA {
    private String startTime;

    private String endTime;

    private String daysOfWeek;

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

    public String getDaysOfWeek() {
        return daysOfWeek;
    }

    public void setDaysOfWeek(String daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }
}
