/*
 * Describes a rule condition that is met when a device's state reaches a threshold. Only type,
 * serviceType, operator, rightValue, duration, deviceInfo and strategy are read from or written to
 * JSON. The remaining accessors are excluded from JSON and work through those two objects: service
 * id and property are the two halves of deviceInfo's path "serviceId/property", and trigger and
 * valid time live in the strategy. Device setters create a DeviceInfo when none exists, whereas
 * strategy setters need a Strategy to be set first.
 */
package com.huawei.smarthome.service.rule.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.service.base.IUnconfusable;
import com.huawei.smarthome.service.base.utils.LogUtil;
import com.huawei.smarthome.service.rule.itf.RuleConditionable;

/**
 * 目标设备的状态达到指定阈值时
 */
public class RuleDeviceDataCondition implements IUnconfusable, RuleConditionable, Cloneable {
    private static String TAG = "RuleDeviceDataCondition";
    /**
     * 'DEVICE_DATA', type
     */

    private String type;

    /**
     * 服务类型
     */
    private String serviceType;

    /**
     * 操作符(LT,EQ,PASS,ALERT)
     */
    private String operator;

    /**
     * 匹配值
     */
    private String rightValue;

    /**
     * 持续时间
     */
    private int duration;

    /**
     * 设备信息
     *
     * @see DeviceInfo
     */
    private DeviceInfo deviceInfo;

    private Strategy strategy;

    @Override
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 获取物理设置ID
     *
     * @return 物理设置ID
     */
    @JSONField(serialize = false, deserialize=false)
    public String getDeviceId() {
        // Returns "" rather than null when there is no DeviceInfo.
        return deviceInfo != null ? deviceInfo.getDeviceId() : "";
    }

    /**
     * 设置物理设置ID
     *
     * @param deviceId 物理设置ID
     */
    @JSONField(serialize = false, deserialize=false)
    public void setDeviceId(String deviceId) {
        // DeviceInfo is created on demand, so this setter works on a freshly parsed condition that
        // has none.
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
        }
        deviceInfo.setDeviceId(deviceId);
    }

    /**
     * 获取服务ID
     *
     * @return 服务ID
     */
    @JSONField(serialize = false, deserialize=false)
    public String getServiceId() {
        // Takes the text before the first "/", e.g. path "switch/on" gives "switch", and a path
        // without "/" is returned whole.
        if (deviceInfo != null && deviceInfo.getPath() != null) {
            String path = deviceInfo.getPath();
            String[] split = path.split("/");
            // The guard matters because "/".split("/") yields an empty array, in which case "" is
            // returned.
            if (split.length >= 1) {
                return split[0];
            }
        }
        return "";
    }

    /**
     * 设置服务ID
     *
     * @param serviceId 服务ID
     */
    @JSONField(serialize = false, deserialize=false)
    public void setServiceId(String serviceId) {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
        }
        // The property is read from the current path before setPath runs, so changing the service
        // id passes the existing property along with it.
        deviceInfo.setPath(serviceId, getProperty());
    }

    /**
     * 获取服务类型
     *
     * @return 服务类型
     */
    public String getServiceType() {
        return serviceType;
    }

    /**
     * 设置服务类型
     *
     * @param serviceType 服务类型
     */
    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * 获取属性
     *
     * @return 属性
     */
    @JSONField(serialize = false, deserialize=false)
    public String getProperty() {
        if (deviceInfo != null && deviceInfo.getPath() != null) {
            String path = deviceInfo.getPath();
            String[] split = path.split("/");
            // Takes the second segment, e.g. "switch/on" gives "on", while "switch" alone gives
            // "".
            if (split.length >= 2) {
                return split[1];
            }
        }
        return "";
    }

    /**
     * 设置属性
     *
     * @param property 属性
     */
    @JSONField(serialize = false, deserialize=false)
    public void setProperty(String property) {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
        }
        // Mirrors setServiceId: the current service id is read first and passed with the new
        // property.
        deviceInfo.setPath(getServiceId(), property);
    }

    /**
     * 获取触发条件
     *
     * @return 触发条件
     */
    @JSONField(serialize = false, deserialize=false)
    public String getTrigger() {
        // Returns "" when no strategy is set.
        return strategy != null ? strategy.getTrigger()
                : "";
    }

    /**
     * 设置触发条件
     *
     * @param trigger 触发条件
     */
    @JSONField(serialize = false, deserialize=false)
    public void setTrigger(String trigger) {
        // Does nothing when strategy is null; unlike the device setters, no Strategy is created
        // here, so setStrategy must come first.
        if (strategy != null) {
            strategy.setTrigger(trigger);
        }
    }

    /**
     * 设置持续时间
     *
     * @param eValidTime 持续时间
     */
    @JSONField(serialize = false, deserialize=false)
    public void setEValidTime(int eValidTime) {
        // Likewise a silent no-op without a strategy.
        if (strategy != null) {
            strategy.seteValidTime(eValidTime);
        }
    }

    /**
     * 获取持续时间
     *
     * @return 持续时间
     */
    @JSONField(serialize = false, deserialize=false)
    public int getEValidTime() {
        // Returns 0 without a strategy; this value is held in the strategy, apart from the
        // duration field.
        return strategy != null ? strategy.geteValidTime()
                : 0;
    }

    /**
     * 获取操作符
     *
     * @return 操作符
     */
    public String getOperator() {
        return operator;
    }

    /**
     * 设置操作符
     *
     * @param operator 操作符
     */
    public void setOperator(String operator) {
        this.operator = operator;
    }

    /**
     * 获取匹配值
     *
     * @return 匹配值
     */
    public String getRightValue() {
        return rightValue;
    }

    /**
     * 设置匹配值
     *
     * @param rightValue 匹配值
     */
    public void setRightValue(String rightValue) {
        this.rightValue = rightValue;
    }

    /**
     * 获取持续时间
     *
     * @return 持续时间
     */
    public int getDuration() {
        return duration;
    }

    /**
     * 设置持续时间
     *
     * @param duration 持续时间
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 获取设置信息
     *
     * @return 设置信息
     */
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * 设置设置信息
     *
     * @param deviceInfo 设置信息
     */
    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * 获取规则
     *
     * @return 规则
     */
    public Strategy getStrategy() {
        return strategy;
    }

    /**
     * 设置规则
     *
     * @param strategy 规则
     */
    public void setStrategy(Strategy strategy) {
        this.strategy = strategy;
    }

    /**
     * Shallow copy: the clone shares deviceInfo and strategy with this condition.
     */
    @Override
    protected Object clone() {
        RuleDeviceDataCondition condition = null;
        try {
            condition = (RuleDeviceDataCondition) super.clone();
        } catch (CloneNotSupportedException e) {
            // On failure the error is logged and null is returned.
            LogUtil.e(TAG, "clone failed", e);
        }
        return condition;
    }
}
