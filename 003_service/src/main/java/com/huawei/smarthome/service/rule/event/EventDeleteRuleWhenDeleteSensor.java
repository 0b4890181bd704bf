/*
 * Carries a list of rule ids marked for deletion, stored without copying. Unlike the other rule
 * events here, its list can be replaced through a setter.
 */
package com.huawei.smarthome.service.rule.event;

import java.util.List;

public class EventDeleteRuleWhenDeleteSensor {
    private List<Integer> deleteRuleIds;

    public EventDeleteRuleWhenDeleteSensor(List<Integer> deleteRuleIds) {
        this.deleteRuleIds = deleteRuleIds;
    }

    public List<Integer> getDeleteRuleIds() {
        return this.deleteRuleIds;
    }

    public void setDeleteRuleIds(List<Integer> deleteRuleIds) {
        this.deleteRuleIds = deleteRuleIds;
    }
}
