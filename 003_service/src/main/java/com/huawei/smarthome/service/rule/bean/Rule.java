/*
 * Models a scene rule as read from JSON. Raw condition and action objects are kept as given, and
 * each call to setConditions or setActions rebuilds the matching typed list by reading the "type"
 * field of every object and parsing it into a bean class. Sorting uses the id as the unique key
 * plus a sort number that never enters JSON. clone gives a shallow copy, so the copy shares every
 * list and nested object with the source rule.
 */
package com.huawei.smarthome.service.rule.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.service.base.IUnconfusable;
import com.huawei.smarthome.service.base.db.bean.RuleGroupExpress;
import com.huawei.smarthome.service.base.db.bean.RuleTriggerSource;
import com.huawei.smarthome.service.base.itf.Sortable;
import com.huawei.smarthome.service.base.utils.LogUtil;
import com.huawei.smarthome.service.rule.itf.RuleActionable;
import com.huawei.smarthome.service.rule.itf.RuleConditionable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 场景信息
 */
public class Rule implements IUnconfusable, Serializable, Cloneable, Sortable {
    private static final String TAG = "Rule";
    /**
     * Key read from each raw condition or action to choose the bean class it is parsed into.
     */
    private static final String TYPE = "type";
    private static final String CONDITION_DEVICE_DATA = "DEVICE_DATA";
    private static final String CONDITION_CYCLE_TIMER = "CYCLE_TIMER";
    private static final String CONDITION_DAILY_TIMER = "DAILY_TIMER";
    private static final String ACTION_TYPE_DEVICE = "DEVICE_CMD";
    /**
     * 手机短信
     */
    private static final String ACTION_TYPE_SMS = "SMS";
    /**
     * 邮箱
     */
    private static final String ACTION_TYPE_EMAIL = "EMAIL";
    /**
     * 软件推送
     */
    private static final String ACTION_TYPE_PUSH = "PUSH";

    /**
     * Key used only to print the item's id in the missing-type error logs.
     */
    private static final String ID = "id";
    /**
     * Only serialize is turned off, so the id is left out when a rule is written to JSON but still
     * filled in when one is read.
     */
    @JSONField(serialize = false)
    private int id;

    private String name;

    private String description;

    private int type;

    private String status;

    private int imageIndex;

    private String matchNow;

    private String timezoneID;

    private RuleTimeRange timeRange;

    /**
     * Raw condition objects exactly as received; typedConditions is derived from them by
     * setConditions, so change them through that setter to keep the two in step.
     */
    private List<JSONObject> conditions;

    private List<JSONObject> actions;

    /**
     * 场景通知信息
     */
    private List<RuleNotification> notifies;

    /**
     * 具体执行动作条件类
     */
    private List<RuleConditionable> typedConditions;

    /**
     * 具体执行动作类
     */
    private List<RuleActionable> ruleActions;

    private List<RuleTriggerSource> triggerSources;

    private RuleGroupExpress groupExpress;

    /**
     * 用于排序
     */
    @JSONField(serialize = false, deserialize = false)
    private int sortNumber;

    /**
     * 用于排序
     */
    @JSONField(serialize = false, deserialize = false)
    private String sortUniqueKey;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
    }

    public String getMatchNow() {
        return matchNow;
    }

    public void setMatchNow(String matchNow) {
        this.matchNow = matchNow;
    }

    public String getTimezoneID() {
        return timezoneID;
    }

    public void setTimezoneID(String timezoneID) {
        this.timezoneID = timezoneID;
    }

    public RuleTimeRange getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(RuleTimeRange timeRange) {
        this.timeRange = timeRange;
    }

    public List<JSONObject> getConditions() {
        return conditions;
    }

    public void setConditions(List<JSONObject> conditions) {
        this.conditions = conditions;
        // Only the local variable is replaced, so a null input leaves getConditions returning null
        // while the typed conditions become an empty list.
        if (conditions == null) {
            conditions = new ArrayList<>();
        }
        List<RuleConditionable> ruleConditionables = new ArrayList<>();
        for (JSONObject condObj : conditions) {
            // A missing type becomes "" because switching on a null string would throw a
            // NullPointerException; "" falls through to the default branch.
            String type = condObj.getString(TYPE) == null ? "" : condObj.getString(TYPE);
            // Fallback class: an unknown or missing type is still parsed as a device-data
            // condition after the error log, e.g. {"id":7} logs "condition 7 lost type." and
            // yields a RuleDeviceDataCondition.
            Class<? extends RuleConditionable> classz = RuleDeviceDataCondition.class;
            switch (type) {
                case CONDITION_DEVICE_DATA:
                    classz = RuleDeviceDataCondition.class;
                    break;
                case CONDITION_CYCLE_TIMER:
                    classz = RuleCycleTimerCondition.class;
                    break;
                case CONDITION_DAILY_TIMER:
                    classz = RuleDailyTimerCondition.class;
                    break;
                default:
                    LogUtil.e(TAG, "condition " + (condObj.get(ID) == null ? "0" : condObj.get(ID)) + " lost type.");
                    break;
            }
            // Each object is turned back into JSON text and parsed into the chosen class; the cast
            // holds because every candidate class implements RuleConditionable.
            RuleConditionable ruleConditionable = (RuleConditionable) JSON.parseObject(condObj.toString(), classz);
            ruleConditionables.add(ruleConditionable);
        }
        // Replaces the whole typed list, so conditions parsed by an earlier call are dropped.
        setTypedConditions(ruleConditionables);
    }

    public List<JSONObject> getActions() {
        return actions;
    }

    public void setActions(List<JSONObject> actions) {
        this.actions = actions;
        // As in setConditions, a null input keeps the field null and only produces an empty typed
        // list.
        if (actions == null) {
            actions = new ArrayList<>();
        }
        List<RuleActionable> ruleActionables = new ArrayList<>();
        for (JSONObject actionObj : actions) {
            String type = actionObj.getString(TYPE) == null ? "" : actionObj.getString(TYPE);
            // Only DEVICE_CMD is mapped, so every action is parsed as RuleAction whatever its
            // type; any other type only adds an error log first.
            Class<? extends RuleActionable> classz = RuleAction.class;
            switch (type) {
                case ACTION_TYPE_DEVICE:
                    classz = RuleAction.class;
                    break;
                default:
                    LogUtil.e(TAG, "action " + (actionObj.get(ID) == null ? "0" : actionObj.get(ID)) + " lost type.");
                    break;
            }
            RuleActionable ruleActionable = (RuleActionable) JSON.parseObject(actionObj.toString(), classz);
            ruleActionables.add(ruleActionable);
        }
        // The typed actions are stored in the field ruleActions, which is also what
        // getTypedActions returns.
        setTypedActions(ruleActionables);
    }

    public List<RuleNotification> getNotifies() {
        return notifies;
    }

    public void setNotifies(List<RuleNotification> notifies) {
        this.notifies = notifies;
    }

    /**
     * 返回条件类型
     *
     * @return 类型
     */
    public List<RuleConditionable> getTypedConditions() {
        return typedConditions;
    }

    /**
     * 设置条件类型
     *
     * @param typedConditions jsonobject
     */
    public void setTypedConditions(List<RuleConditionable> typedConditions) {
        this.typedConditions = typedConditions;
    }

    /**
     * 获取执行动作类型
     *
     * @return 执行动作类型
     */
    public List<RuleActionable> getTypedActions() {
        return ruleActions;
    }

    /**
     * 设置执行动作
     *
     * @param typedActions {@link RuleAction}
     */
    public void setTypedActions(List<RuleActionable> typedActions) {
        this.ruleActions = typedActions;
    }

    /**
     * Object.clone copies fields one by one, so the clone shares the lists, time range, notifies
     * and group expression with this rule; if cloning fails, null is returned.
     */
    @Override
    public Object clone() {
        Rule rule = null;
        try {
            rule = (Rule) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return rule;
    }

    @Override
    public String getSortUniqueKey() {
        // Rebuilt from the id on every call, e.g. id 42 gives "42", so a later setId is reflected
        // without any refresh.
        sortUniqueKey = id + "";
        return sortUniqueKey;
    }

    @Override
    public int getSortNumber() {
        return sortNumber;
    }

    @Override
    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public RuleGroupExpress getGroupExpress() {
        return groupExpress;
    }

    public void setGroupExpress(RuleGroupExpress groupExpress) {
        this.groupExpress = groupExpress;
    }

    public List<RuleTriggerSource> getTriggerSources() {
        return triggerSources;
    }

    public void setTriggerSources(List<RuleTriggerSource> triggerSources) {
        this.triggerSources = triggerSources;
    }
}
