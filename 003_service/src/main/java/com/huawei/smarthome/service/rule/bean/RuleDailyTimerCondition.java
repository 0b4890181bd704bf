/*
 * Holds a daily timer condition in the app's form, with daysOfWeek as a list of integers rather
 * than the single string that RuleDailyTimerConditionInteractiveNA keeps.
 */
package com.huawei.smarthome.service.rule.bean;

import com.huawei.smarthome.service.base.IUnconfusable;
import com.huawei.smarthome.service.rule.itf.RuleConditionable;

import java.util.List;

/**
 * 每天定时条件
 */
public class RuleDailyTimerCondition implements IUnconfusable, RuleConditionable {
    private String type;

    private String time;

    /**
     * The getter hands back this same list object, so changes a caller makes to it show here as
     * well; it is null until set.
     */
    private List<Integer> daysOfWeek;

    @Override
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
