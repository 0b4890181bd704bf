/*
 * Carries the result of activating many rules at once: the ids that activated, the ids that failed
 * and a single all-succeeded flag. The flag is stored separately from the two lists, so readers
 * should not assume it matches them.
 */
package com.huawei.smarthome.service.rule.event;

import java.util.List;

public class EventBatchActiveRuleDone {

    private List<Integer> successActiveRuleIds;
    private List<Integer> failActiveRuleIds;
    /**
     * Nothing here checks this flag against the fail list.
     */
    private boolean isAllActiveSuccess;

    /**
     * Leaves both lists null and the flag false until the setters run, so readers must handle null
     * lists.
     */
    public EventBatchActiveRuleDone() {

    }

    /**
     * Keeps the caller's list references rather than copies, so later changes to those lists show
     * through the getters.
     */
    public EventBatchActiveRuleDone(List<Integer> successActiveRuleIds, List<Integer> failActiveRuleIds, boolean isAllActiveSuccess) {
        this.successActiveRuleIds = successActiveRuleIds;
        this.failActiveRuleIds = failActiveRuleIds;
        this.isAllActiveSuccess = isAllActiveSuccess;
    }

    public List<Integer> getSuccessActiveRuleIds() {
        return successActiveRuleIds;
    }

    public void setSuccessActiveRuleIds(List<Integer>  successActiveRuleIds) {
        this.successActiveRuleIds = successActiveRuleIds;
    }

    public List<Integer>  getFailActiveRuleIds() {
        return failActiveRuleIds;
    }

    public void setFailActiveRuleIds(List<Integer>  failActiveRuleIds) {
        this.failActiveRuleIds = failActiveRuleIds;
    }

    public boolean isAllActiveSuccess() {
        return isAllActiveSuccess;
    }

    public void setIsAllActiveSuccess(boolean isAllActiveSuccess) {
        this.isAllActiveSuccess = isAllActiveSuccess;
    }
}
