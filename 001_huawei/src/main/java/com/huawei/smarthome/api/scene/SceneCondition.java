/*
 * Trigger condition of a scene. It has a type chosen from MANUL, CRON or TRIGGER, plus separate
 * slots for a cron condition and an alarm condition. All three are set and read through plain
 * accessors, with no checks.
 */
package com.huawei.smarthome.api.scene;

/**
 * 场景的触发条件
 *
 */
public class SceneCondition {
    /**
     * 场景的触发条件类型
     */
    public enum SceneConditionType {
        MANUL, CRON, TRIGGER
    }

    /**
     * Nothing here ties the type to which of the two condition slots is filled, and any of the
     * three may be null until set.
     */
    private SceneConditionType type;
    private SceneConditionCron conditionCron;
    private SceneConditionAlaram conditionAlaram;

    /**
     * getType
     *
     * @return getType
     */
    public SceneConditionType getType() {
        return type;
    }

    /**
     * 场景条件设置
     *
     * @param type 场景条件类型
     */
    public void setType(SceneConditionType type) {
        this.type = type;
    }

    /**
     * getConditionCron
     *
     * @return getConditionCron
     */
    public SceneConditionCron getConditionCron() {
        return conditionCron;
    }

    /**
     * 场景触发条件设置
     *
     * @param condionCron 场景触发条件
     */
    public void setConditionCron(SceneConditionCron condionCron) {
        // Stores the given reference as is, so later changes to that object show through the
        // getter.
        this.conditionCron = condionCron;
    }


    /**
     * getConditionAlaram
     *
     * @return getConditionAlaram
     */
    public SceneConditionAlaram getConditionAlaram() {
        return conditionAlaram;
    }

    /**
     * 设置场景条件报警信息
     *
     * @param conditionAlaram 场景条件警报
     */
    public void setConditionAlaram(SceneConditionAlaram conditionAlaram) {
        this.conditionAlaram = conditionAlaram;
    }
}
