/*
 * Singleton behind RULE_SERVICE_PROXY that forwards rule queries to a backend set through
 * setProxy. It covers notifications for a rule and account, whether any rules exist overall or for
 * a device service, and the rules stored in the database. While no backend is set, list methods
 * return null and both hasRules overloads return false.
 */
package com.huawei.smarthome.service.base.proxy.impl;

import com.huawei.smarthome.service.base.db.bean.RuleNotification;
import com.huawei.smarthome.service.base.proxy.itf.Proxiable;
import com.huawei.smarthome.service.base.proxy.itf.RuleServiceProxy;
import com.huawei.smarthome.service.rule.bean.Rule;

import java.util.List;

public class RuleServiceProxyImpl implements RuleServiceProxy {
    private static volatile RuleServiceProxyImpl mInstance = new RuleServiceProxyImpl();
    private RuleServiceProxy mRuleServiceProxy;

    private RuleServiceProxyImpl() {
    }

    public static RuleServiceProxyImpl getInstance() {
        return mInstance;
    }

    public void setProxy(Proxiable proxy) {
        // Fails with ClassCastException unless the argument is a RuleServiceProxy; null is
        // accepted.
        mRuleServiceProxy = (RuleServiceProxy)proxy;
    }

    @Override
    public List<RuleNotification> queryNotification(int ruleId, int accountId) {
        if (null == mRuleServiceProxy) {
            return null;
        }
        return mRuleServiceProxy.queryNotification(ruleId, accountId);
    }

    @Override
    public boolean hasRules() {
        if (null == mRuleServiceProxy) {
            // No backend is read as no rules.
            return false;
        }
        return mRuleServiceProxy.hasRules();
    }

    @Override
    public boolean hasRules(String deviceUuid, String deviceServiceUuid) {
        if (null == mRuleServiceProxy) {
            return false;
        }
        return mRuleServiceProxy.hasRules(deviceUuid, deviceServiceUuid);
    }

    @Override
    public List<Rule> queryRulesFromDB() {
        if (null == mRuleServiceProxy) {
            return null;
        }
        return mRuleServiceProxy.queryRulesFromDB();
    }
}
