/*
 * Carries the result of inactivating many rules at once: the ids that were inactivated, the ids
 * that failed and one all-succeeded flag. As with the activation result, the flag is stored on its
 * own and is not derived from the two lists.
 */
package com.huawei.smarthome.service.rule.event;

import java.util.List;

public class EventBatchInactiveRuleDone {

    private List<Integer> successInactiveRuleIds;
    private List<Integer> failInactiveRuleIds;
    /**
     * No code here ties this flag to whether the fail list is empty.
     */
    private boolean isAllInactiveSuccess;

    /**
     * Both lists stay null and the flag stays false until they are set.
     */
    public EventBatchInactiveRuleDone() {

    }

    /**
     * Stores the given list references as they are, with no copy and no null check.
     */
    public EventBatchInactiveRuleDone(
            List<Integer> successInactiveRuleIds, List<Integer> failInactiveRuleIds, boolean isAllInactiveSuccess) {
        this.successInactiveRuleIds = successInactiveRuleIds;
        this.failInactiveRuleIds = failInactiveRuleIds;
        this.isAllInactiveSuccess = isAllInactiveSuccess;
    }

    public List<Integer> getSuccessInactiveRuleIds() {
        return successInactiveRuleIds;
    }

    public void setSuccessInactiveRuleIds(List<Integer> successInactiveRuleIds) {
        this.successInactiveRuleIds = successInactiveRuleIds;
    }

    public List<Integer> getFailInactiveRuleIds() {
        return failInactiveRuleIds;
    }

    public void setFailInactiveRuleIds(List<Integer> failInactiveRuleIds) {
        this.failInactiveRuleIds = failInactiveRuleIds;
    }

    public boolean isAllInactiveSuccess() {
        return isAllInactiveSuccess;
    }

    public void setIsAllInactiveSuccess(boolean isAllInactiveSuccess) {
        this.isAllInactiveSuccess = isAllInactiveSuccess;
    }
}
