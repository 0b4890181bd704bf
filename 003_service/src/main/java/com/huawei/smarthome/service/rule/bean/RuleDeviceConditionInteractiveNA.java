/*
 * Describes one device condition for the cloud as an operator applied to a rightValue, together
 * with a duration and nested DeviceInfo and Strategy objects.
 */
package com.huawei.smarthome.service.rule.bean;

/**
 * 与云端交互的设备上报条件
 */
public class RuleDeviceConditionInteractiveNA {
    private String type;

    private String operator;

    /**
     * Kept as a String whatever kind of value it holds, so any numeric comparison has to parse it
     * elsewhere.
     */
    private String rightValue;

    /**
     * A primitive int, so a condition whose duration was never set reads as 0 rather than null.
     */
    private int duration;

    private DeviceInfo deviceInfo;

    private Strategy strategy;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public Strategy getStrategy() {
        return strategy;
    }

    public void setStrategy(Strategy strategy) {
        this.strategy = strategy;
    }
}
