/*
 * Periodic timer condition exchanged with the cloud: a type string, an int interval and a time
 * range given as RuleTimeRangeInteractiveNA. The interval reads zero while unset, and no unit or
 * range is checked.
 */
package com.huawei.smarthome.service.rule.bean;

/**
 * 与云端交互的周期定时条件，interval 为间隔
 */
public class RuleCycleTimerConditionInteractiveNA {
    private String type;

    private int interval;

    private RuleTimeRangeInteractiveNA timeRange;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public RuleTimeRangeInteractiveNA getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(RuleTimeRangeInteractiveNA timeRange) {
        this.timeRange = timeRange;
    }
}
