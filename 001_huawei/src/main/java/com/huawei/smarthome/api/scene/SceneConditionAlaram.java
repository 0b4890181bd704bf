/*
 * Alarm condition of a scene. It names the device by sn and the alarm by name, and holds a trigger
 * type and a parameter object. Each field is a private reference behind a getter and setter with
 * no validation, so any of them may be null until its setter runs.
 */
package com.huawei.smarthome.api.scene;

import com.huawei.smarthome.api.meta.TriggerMeta;

/**
 * 场景条件警报
 *
 */
public class SceneConditionAlaram {
    /**
     * Typed with the TriggerType enum nested in TriggerMeta, so only its constants or null can be
     * stored.
     */
    private TriggerMeta.TriggerType triggerType;
    private String alarmName;
    private String deviceSn;
    /**
     * Kept by reference, not copied; changes the caller makes to the object after setting it are
     * visible through the getter.
     */
    private ConditionAlarmParameter conditionAlarmParameter;

    /**
     * getAlarmName
     *
     * @return alarmName
     */
    public String getAlarmName() {
        return alarmName;
    }

    /**
     * 设置报警的字段的标识
     *
     * @param alarmName 报警字段
     */
    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    /**
     * 获取设备的sn
     *
     * @return deviceSn
     */
    public String getDeviceSn() {
        return deviceSn;
    }

    /**
     * 设置设备的sn
     *
     * @param deviceSn sn
     */
    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    /**
     * 获取触发器类型
     *
     * @return TriggerType
     */
    public TriggerMeta.TriggerType getTriggerType() {
        return triggerType;
    }

    /**
     * setTriggerType
     *
     * @param triggerType {@link TriggerMeta.TriggerType}
     */
    public void setTriggerType(TriggerMeta.TriggerType triggerType) {
        this.triggerType = triggerType;
    }

    /**
     * 获取警报参数
     *
     * @return conditionAlarmParameter
     */
    public ConditionAlarmParameter getConditionAlarmParameter() {
        return conditionAlarmParameter;
    }

    /**
     * 警报参数
     *
     * @param conditionAlarmParameter {@link ConditionAlarmParameter}
     */
    public void setConditionAlarmParameter(ConditionAlarmParameter conditionAlarmParameter) {
        this.conditionAlarmParameter = conditionAlarmParameter;
    }
}
