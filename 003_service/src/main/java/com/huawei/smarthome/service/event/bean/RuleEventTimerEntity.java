/*
 * Serializable timer part of a rule event: a type string, a time string and a list of days of the
 * week. None of them is parsed or range-checked here, and the list is kept and returned by
 * reference.
 */
package com.huawei.smarthome.service.event.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 规则事件的定时信息
 */
public class RuleEventTimerEntity implements Serializable {
    private String type;
    private String time;
    private List<Integer> daysOfWeek;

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

    public List<Integer> getDaysOfWeek() {
        return daysOfWeek;
    }

    public void setDaysOfWeek(List<Integer> daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }
}
