/*
 * The app's form of a scene's active period: a type, start and end times as strings, and the days
 * as a list of integers.
 */
package com.huawei.smarthome.service.rule.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 场景生效时间段，daysOfWeek 为星期序号列表
 */
public class RuleTimeRange implements Serializable {
    /**
     * Present here but not in RuleTimeRangeInteractiveNA, so this field has no counterpart in the
     * cloud form.
     */
    private String type;

    private String startTime;

    private String endTime;

    /**
     * The getter hands out the stored list itself, not a copy; it is null until set.
     */
    private List<Integer> daysOfWeek;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public List<Integer> getDaysOfWeek() {
        return daysOfWeek;
    }

    public void setDaysOfWeek(List<Integer> daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }
}
