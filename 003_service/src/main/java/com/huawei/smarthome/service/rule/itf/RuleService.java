/*
 * Declares the rule service contract, which is registered under SERVICE_NAME. Create, update,
 * query, delete, activate, run and inactivate calls return a TaskInfoEntity rather than the
 * finished result. queryRulesFromDB, queryRuleByIdFromBD, queryNotification, getTimezoneID and
 * both hasRules overloads return their answers directly.
 */
package com.huawei.smarthome.service.rule.itf;

import com.huawei.smarthome.service.base.Servicable;
import com.huawei.smarthome.service.base.db.bean.RuleNotification;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskInfoEntity;
import com.huawei.smarthome.service.rule.bean.Rule;
import com.huawei.smarthome.service.rule.bean.RuleInteractiveNA;

import java.util.List;

public interface RuleService extends Servicable {
    public static final String SERVICE_NAME = "Rule";

    public static final int CONfIGURE_THE_NEW_INTERFACE = 0;     //CFG新接口
    public static final int CONfIGURE_THE_OLD_INTERFACE = 1;     //CFG旧接口
    public static final int CFG_MULTI_CONDITION = 2;             //多条件CFG接口

    /**
     * The value is qualified with the DeviceService interface path, not RuleService, so a listener
     * must match this exact text.
     */
    public static final String EVENT_HOME_QUERY_DONE = "com.huawei.smarthome.service.device.itf.DeviceService.EVENT_HOME_QUERY_DONE";


    TaskInfoEntity createRule(RuleInteractiveNA rule);

    TaskInfoEntity updateRule(RuleInteractiveNA rule);

    TaskInfoEntity queryRule();

    TaskInfoEntity queryRuleById(int id);

    TaskInfoEntity deleteRule(int id);

    TaskInfoEntity activeRule(int id);

    TaskInfoEntity runRule(int id);

    TaskInfoEntity inactiveRule(int id);

    /**
     * The batch variants take the rule ids as one list and return one task for the whole batch.
     */
    TaskInfoEntity batchActiveRule(List<Integer> ids);

    TaskInfoEntity batchInactiveRule(List<Integer> ids);

    List<Rule> queryRulesFromDB();

    Rule queryRuleByIdFromBD(int id);

	String getTimezoneID();
    List<RuleNotification> queryNotification(int snsType, int snsAccountId);

    TaskInfoEntity queryEnableSMSRuleNotification();
    
    boolean hasRules();

    /**
     * Narrows the check by condition type and action type strings.
     */
    boolean hasRules(String condType, String actType);
}
