/*
 * Converts smart-home rules in both directions between the Rule model and RuleInteractiveNA. Rule
 * holds typed actions, notification entries and a numeric trigger type. RuleInteractiveNA holds
 * its actions and conditions as lists of fastjson JSONObjects, each tagged by a "type" string.
 * convertRuleToInteractiveNARule turns device actions and per-account notifications into typed
 * action objects and maps each condition by its type. convertRuleInteractiveNAtoRule first calls
 * setRuleCondition to pick the trigger type and rebuild the conditions, then regroups SMS, EMAIL
 * and PUSH actions into notifications. Days of week are a comma-separated string on one side and
 * an Integer list on the other, converted by getRepeatDayString and getRepeatDaysInt.
 */
package com.huawei.smarthome.service.rule.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.service.base.proxy.ProxyManager;
import com.huawei.smarthome.service.base.proxy.itf.UserServiceProxy;
import com.huawei.smarthome.service.base.utils.LogUtil;
import com.huawei.smarthome.service.rule.bean.CMD;
import com.huawei.smarthome.service.rule.bean.DeviceInfo;
import com.huawei.smarthome.service.rule.bean.Rule;
import com.huawei.smarthome.service.rule.bean.RuleAction;
import com.huawei.smarthome.service.rule.bean.RuleCycleTimerCondition;
import com.huawei.smarthome.service.rule.bean.RuleCycleTimerConditionInteractiveNA;
import com.huawei.smarthome.service.rule.bean.RuleDailyTimerCondition;
import com.huawei.smarthome.service.rule.bean.RuleDailyTimerConditionInteractiveNA;
import com.huawei.smarthome.service.rule.bean.RuleDeviceAction;
import com.huawei.smarthome.service.rule.bean.RuleDeviceConditionInteractiveNA;
import com.huawei.smarthome.service.rule.bean.RuleDeviceDataCondition;
import com.huawei.smarthome.service.rule.bean.RuleEmailAction;
import com.huawei.smarthome.service.rule.bean.RuleInteractiveNA;
import com.huawei.smarthome.service.rule.bean.RuleNotification;
import com.huawei.smarthome.service.rule.bean.RulePushAction;
import com.huawei.smarthome.service.rule.bean.RuleSMSAction;
import com.huawei.smarthome.service.rule.bean.RuleTimeRange;
import com.huawei.smarthome.service.rule.bean.RuleTimeRangeInteractiveNA;
import com.huawei.smarthome.service.rule.bean.Strategy;
import com.huawei.smarthome.service.rule.itf.RuleActionable;
import com.huawei.smarthome.service.rule.itf.RuleConditionable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Rule convert utils
 */
public class RuleConvertUtil {
    /**
     * Log tag for every LogUtil call in this class, taken from the simple class name.
     */
    private static String TAG = RuleConvertUtil.class.getSimpleName();

    /**
     * Action type tags written to and read from the "type" key of action JSON objects; one
     * notification can yield one action of each.
     */
    private static final String ACTION_TYPE_SMS = "SMS";
    private static final String ACTION_TYPE_EMAIL = "EMAIL";
    private static final String ACTION_TYPE_PUSH = "PUSH";
    /**
     * JSON key whose value picks the conversion branch for every action and condition object.
     */
    private static final String TYPE = "type";
    /**
     * DEVICE_CMD tags device actions, while DEVICE_DATA, CYCLE_TIMER and DAILY_TIMER tag
     * conditions.
     */
    private static final String DEVICE_CMD = "DEVICE_CMD";
    private static final String DEVICE_DATA = "DEVICE_DATA";
    private static final String CYCLE_TIMER = "CYCLE_TIMER";
    private static final String DAILY_TIMER = "DAILY_TIMER";
    /**
     * Device command messageType that controls whether a CYCLE_TIMER condition is dropped in the
     * forward conversion or synthesized in the reverse one.
     */
    private static final String MUTE_COMMANDS = "MUTE_COMMANDS";
    /**
     * Written to RuleNotification.push when a PUSH action exists; the forward conversion matches
     * its literal case-insensitively.
     */
    private static final String PUSH_VALUE_YES = "Y";


    /**
     * Values setRuleCondition writes to Rule.type: manual when no condition applies, timing for
     * DAILY_TIMER, event for DEVICE_DATA, and range for CYCLE_TIMER or for a mute device action
     * with no conditions.
     */
    private static final int RULE_CREATE_RULE_TYPE_MANUAL_TRIGGER = 1;  // 手动触发
    private static final int RULE_CREATE_RULE_TYPE_TIMING_TRIGGER = 2;  // 定时任务
    private static final int RULE_CREATE_RULE_TYPE_EVENT_TRIGGER = 3;   // 事件触发
    private static final int RULE_CREATE_RULE_TYPE_RANGER_TRIGGER = 4;  // 范围触发

    /**
     * convert rule to RuleInteractiveNA
     *
     * @param rule rule
     * @return RuleInteractiveNA
     */
    public static RuleInteractiveNA convertRuleToInteractiveNARule(Rule rule) {
        // Scalar fields are copied one to one; the rule argument must be non-null, since its
        // getters are called at once.
        RuleInteractiveNA ruleInteractiveNA = new RuleInteractiveNA();
        ruleInteractiveNA.setId(rule.getId());
        ruleInteractiveNA.setName(rule.getName());
        ruleInteractiveNA.setDescription(rule.getDescription());
        ruleInteractiveNA.setStatus(rule.getStatus());
        ruleInteractiveNA.setImageIndex(rule.getImageIndex());
        ruleInteractiveNA.setMatchNow(rule.getMatchNow());
        ruleInteractiveNA.setTimezoneID(rule.getTimezoneID());

        // The target range is always built, but it is attached only when the rule has a timeRange,
        // so a missing range stays absent in the output.
        RuleTimeRangeInteractiveNA ruleTimeRange = new RuleTimeRangeInteractiveNA();
        RuleTimeRange timeRange = rule.getTimeRange();

        if (timeRange != null) {
            String startTime = timeRange.getStartTime();
            if (startTime != null) {
                ruleTimeRange.setStartTime(startTime);
            }
            String endTime = timeRange.getEndTime();
            if (endTime != null) {
                ruleTimeRange.setEndTime(endTime);
            }
            List<Integer> intDayOfWeek = timeRange.getDaysOfWeek();
            // An empty or null day list leaves daysOfWeek unset; otherwise [1, 3, 5] becomes
            // "1,3,5".
            if (intDayOfWeek != null && intDayOfWeek.size() > 0) {
                String newDaysOfWeek = getRepeatDayString(intDayOfWeek);
                ruleTimeRange.setDaysOfWeek(newDaysOfWeek);
            }
            ruleInteractiveNA.setTimeRange(ruleTimeRange);
        }
        // 构建actions
        List<JSONObject> actionsInteractiveNA = new ArrayList<>();
        // Declared outside the loop, so afterwards it holds the last device action built, or null
        // when there were none; the CYCLE_TIMER case below reads its command.
        RuleDeviceAction ruleDeviceActionInteractiveNA = null;
        List<RuleActionable> ruleActions = rule.getTypedActions();
        // 设备action
        if (ruleActions != null && !ruleActions.isEmpty()) {

            for (RuleActionable ruleAction : ruleActions) {
                ruleDeviceActionInteractiveNA = new RuleDeviceAction();
                // Each typed action must be a RuleAction, or the cast throws ClassCastException;
                // each one becomes a DEVICE_CMD action with the service, message type and body
                // nested in a CMD.
                RuleAction deviceAction = (RuleAction) ruleAction;
                ruleDeviceActionInteractiveNA.setType(DEVICE_CMD);
                ruleDeviceActionInteractiveNA.setDeviceId(deviceAction.getDeviceId());
                CMD deviceActionCMD = new CMD();
                deviceActionCMD.setServiceId(deviceAction.getServiceId());
                deviceActionCMD.setMessageType(deviceAction.getMessageType());
                deviceActionCMD.setMessageBody(deviceAction.getMessageBody());
                ruleDeviceActionInteractiveNA.setCmd(deviceActionCMD);
                // Serializing the bean and parsing the text back gives a JSONObject keyed by the
                // bean's properties, the form the actions list stores.
                JSONObject actionDevice = JSON.parseObject(JSON.toJSON(ruleDeviceActionInteractiveNA).toString());

                // 将action加入到集合
                actionsInteractiveNA.add(actionDevice);
            }
        }

        // actions RuleNotification 转换
        List<RuleNotification> notifications = rule.getNotifies();
        // Each notification can add up to three actions, SMS, then EMAIL, then PUSH, all with its
        // accountId; they follow the device actions in the output list.
        if (notifications != null && notifications.size() > 0) {
            for (RuleNotification notification : notifications) {
                // 处理短信action
                String phone = notification.getPhone();
                if (!TextUtils.isEmpty(phone)) {
                    RuleSMSAction ruleSMSAction = new RuleSMSAction();
                    ruleSMSAction.setType(ACTION_TYPE_SMS);
                    ruleSMSAction.setAccountId(notification.getAccountId());
                    // The phone number is normalized through the user service proxy before it is
                    // stored as msisdn; the proxy is looked up again for each SMS action.
                    UserServiceProxy userServiceProxy = (UserServiceProxy)ProxyManager.getInstance()
                            .getServiceProxy(ProxyManager.USER_SERVICE_PROXY);
                    String adjustedPhone = userServiceProxy.getAdjustedAccount(phone);
                    ruleSMSAction.setMsisdn(adjustedPhone);
                    JSONObject actionSMS = JSON.parseObject(JSON.toJSON(ruleSMSAction).toString());
                    // 将action加入到集合
                    actionsInteractiveNA.add(actionSMS);
                }

                // 邮箱action
                String email = notification.getEmail();
                if (!TextUtils.isEmpty(email)) {
                    RuleEmailAction ruleEmailAction = new RuleEmailAction();
                    ruleEmailAction.setType(ACTION_TYPE_EMAIL);
                    ruleEmailAction.setEmail(email);
                    ruleEmailAction.setAccountId(notification.getAccountId());
                    JSONObject actionEmail = JSON.parseObject(JSON.toJSON(ruleEmailAction).toString());
                    // 将action加入到集合
                    actionsInteractiveNA.add(actionEmail);
                }
                // push notification
                String push = notification.getPush();
                // The comparison ignores case, so "y" also gives a push action; null or any other
                // value gives none.
                if ("Y".equalsIgnoreCase(push)) {
                    RulePushAction rulePushAction = new RulePushAction();
                    rulePushAction.setType(ACTION_TYPE_PUSH);
                    rulePushAction.setAccountId(notification.getAccountId());
                    JSONObject actionPush = JSON.parseObject(JSON.toJSON(rulePushAction).toString());
                    // 将action加入到集合
                    actionsInteractiveNA.add(actionPush);
                }
            }
        }
        // The actions list is set even when empty, so the result never carries null actions.
        ruleInteractiveNA.setActions(actionsInteractiveNA);

        // 构建conditions
        List<JSONObject> conditionsInteractiveNA = new ArrayList<>();
        List<RuleConditionable> conditions = rule.getTypedConditions();
        if (conditions != null && conditions.size() > 0) {
            for (RuleConditionable condition : conditions) {
                String conditionType = condition.getType();
                // Unrecognized condition types fall to default and are left out of the output.
                switch (conditionType) {
                    // 设备上报触发
                    case DEVICE_DATA:
                        RuleDeviceConditionInteractiveNA ruleDeviceConditionInteractiveNA = new
                                RuleDeviceConditionInteractiveNA();
                        // The cast relies on a DEVICE_DATA type always being carried by a
                        // RuleDeviceDataCondition instance.
                        RuleDeviceDataCondition ruleDeviceDataCondition = (RuleDeviceDataCondition) condition;
                        ruleDeviceConditionInteractiveNA.setType(ruleDeviceDataCondition.getType());
                        ruleDeviceConditionInteractiveNA.setOperator(ruleDeviceDataCondition.getOperator());
                        ruleDeviceConditionInteractiveNA.setRightValue(ruleDeviceDataCondition.getRightValue());
                        ruleDeviceConditionInteractiveNA.setDuration(ruleDeviceDataCondition.getDuration());

                        DeviceInfo deviceinfo = new DeviceInfo();
                        deviceinfo.setDeviceId(ruleDeviceDataCondition.getDeviceId());
                        StringBuilder sb = new StringBuilder();
                        String serviceId = ruleDeviceDataCondition.getServiceId();
                        String property = ruleDeviceDataCondition.getProperty();
                        // The device path joins service and property with a slash, e.g. serviceId
                        // "Switch" and property "on" give "Switch/on"; a null part is appended as
                        // the text "null".
                        String tmp = sb.append(serviceId).append("/").append(property).toString();
                        deviceinfo.setPath(tmp);

                        ruleDeviceConditionInteractiveNA.setDeviceInfo(deviceinfo);

                        JSONObject deviceCondition = JSON.parseObject(JSON.toJSON(ruleDeviceConditionInteractiveNA)
                                .toString());
                        conditionsInteractiveNA.add(deviceCondition);


                        break;
                    case DAILY_TIMER:

                        RuleDailyTimerConditionInteractiveNA ruleDailyTimerConditionInteractiveNA = new
                                RuleDailyTimerConditionInteractiveNA();
                        RuleDailyTimerCondition ruleDailyTimerCondition = (RuleDailyTimerCondition) condition;

                        ruleDailyTimerConditionInteractiveNA.setType(ruleDailyTimerCondition.getType());
                        ruleDailyTimerConditionInteractiveNA.setTime(ruleDailyTimerCondition.getTime());

                        // getRepeatDayString returns null for a null or empty list, and daysOfWeek
                        // is then left null.
                        ruleDailyTimerConditionInteractiveNA.setDaysOfWeek(getRepeatDayString(ruleDailyTimerCondition
                                .getDaysOfWeek()));

                        JSONObject dailyTimerCondition = JSON.parseObject(JSON.toJSON
                                (ruleDailyTimerConditionInteractiveNA).toString());

                        conditionsInteractiveNA.add(dailyTimerCondition);
                        break;
                    case CYCLE_TIMER:
                        // With no device actions the check is skipped and the cycle timer is
                        // always converted; only the last device action's command is checked.
                        if (ruleDeviceActionInteractiveNA != null) {
                            String messageType = ruleDeviceActionInteractiveNA.getCmd().getMessageType();

                            // 最后一个action里CMD类型是MUTE_COMMANDS时,condition里不添加CYCLE_TIMER
                            if (MUTE_COMMANDS.equals(messageType)) {
                                // This break leaves only the switch, so later conditions in the
                                // list are still converted.
                                break;
                            }
                        }
                        RuleCycleTimerConditionInteractiveNA ruleCycleTimerConditionInteractiveNA = new
                                RuleCycleTimerConditionInteractiveNA();
                        RuleCycleTimerCondition ruleCycleTimerCondition = (RuleCycleTimerCondition) condition;
                        ruleCycleTimerConditionInteractiveNA.setType(ruleCycleTimerCondition.getType());
                        // regularityLen is parsed to the integer interval, e.g. "15" becomes 15; a
                        // null or non-numeric value throws NumberFormatException.
                        ruleCycleTimerConditionInteractiveNA.setInterval(Integer.parseInt
                                (ruleCycleTimerCondition.getRegularityLen()));

                        RuleTimeRangeInteractiveNA cycleTimeRangeInteractiveNA = new RuleTimeRangeInteractiveNA();
                        RuleTimeRange cycleTimeRange = ruleCycleTimerCondition.getTimeRange();
                        // Unlike the rule-level range, start and end are copied even when null,
                        // and days become null through getRepeatDayString when the list is empty.
                        if (cycleTimeRange != null) {
                            cycleTimeRangeInteractiveNA.setStartTime(cycleTimeRange.getStartTime());
                            cycleTimeRangeInteractiveNA.setEndTime(cycleTimeRange.getEndTime());

                            cycleTimeRangeInteractiveNA.setDaysOfWeek(getRepeatDayString(cycleTimeRange
                                    .getDaysOfWeek()));

                            ruleCycleTimerConditionInteractiveNA.setTimeRange(cycleTimeRangeInteractiveNA);
                        }


                        JSONObject cycleTimerCondition = JSON.parseObject(JSON.toJSON
                                (ruleCycleTimerConditionInteractiveNA).toString());

                        conditionsInteractiveNA.add(cycleTimerCondition);
                        break;
                    default:
                        break;

                }
            }
        }
        // Conditions are always set, as an empty list when none were converted or kept.
        ruleInteractiveNA.setConditions(conditionsInteractiveNA);
        return ruleInteractiveNA;
    }

    /**
     * convert RuleInteractiveNA to rule
     *
     * @param ruleInteractiveNA RuleInteractiveNA
     * @return rule
     */
    public static Rule convertRuleInteractiveNAtoRule(RuleInteractiveNA ruleInteractiveNA) {
        // setRuleCondition creates the Rule and sets its type, timeRange and conditions; the
        // setters after it only fill scalar fields, so they leave those choices intact.
        Rule rule = setRuleCondition(ruleInteractiveNA);
        rule.setId(ruleInteractiveNA.getId());
        rule.setName(ruleInteractiveNA.getName());
        rule.setDescription(ruleInteractiveNA.getDescription());
        rule.setStatus(ruleInteractiveNA.getStatus());
        rule.setImageIndex(ruleInteractiveNA.getImageIndex());
        rule.setMatchNow(ruleInteractiveNA.getMatchNow());
        rule.setTimezoneID(ruleInteractiveNA.getTimezoneID());




        // 处理actions 中的action
        List<JSONObject> interactNAActions = ruleInteractiveNA.getActions();
        // 设备的actions
        List<JSONObject> actions = new ArrayList<>();
        // SMS和邮箱的notifies
        List<RuleNotification> notifications = null;

        // With null or empty actions, the device action list stays empty and notifications stay
        // null.
        if (interactNAActions != null && interactNAActions.size() > 0) {
            // 将不同的SMS、EMAIL、PUSH按accountId分组存储
            HashMap<String, List<Object>> hashMap = new HashMap<>();
            // 构建数据不同的RuleAction
            for (JSONObject interactNAAction : interactNAActions) {
                String actionType = interactNAAction.getString(TYPE);
                switch (actionType) {
                    case DEVICE_CMD:
                        // action 不存在数组情况,每个action都存储在actions中
                        RuleAction ruleAction = new RuleAction();
                        // Round-tripping through JSON text binds the generic JSONObject to a
                        // RuleDeviceAction bean.
                        RuleDeviceAction ruleDeviceAction = JSON.parseObject(interactNAAction.toJSONString(),
                                RuleDeviceAction.class);
                        CMD deviceActionCMD = ruleDeviceAction.getCmd();

                        ruleAction.setType(ruleDeviceAction.getType());

                        // An action id is optional: "12" becomes 12, while a null or empty id
                        // leaves the RuleAction id unset.
                        String actionId = ruleDeviceAction.getId();
                        if (!TextUtils.isEmpty(actionId)) {
                            ruleAction.setId(Integer.parseInt(ruleDeviceAction.getId()));
                        }
                        ruleAction.setDeviceId(ruleDeviceAction.getDeviceId());

                        // The nested CMD fields are moved onto RuleAction, so every DEVICE_CMD
                        // action must carry a cmd object.
                        ruleAction.setServiceId(deviceActionCMD.getServiceId());
                        ruleAction.setMessageType(deviceActionCMD.getMessageType());
                        ruleAction.setMessageBody(deviceActionCMD.getMessageBody());

                        JSONObject deviceObject = JSON.parseObject(JSON.toJSON(ruleAction).toString());

                        // 将action加入到集合
                        actions.add(deviceObject);
                        break;

                    case ACTION_TYPE_EMAIL:
                        RuleEmailAction ruleEmailAction = JSON.parseObject(interactNAAction.toJSONString(),
                                RuleEmailAction.class);
                        String email = ruleEmailAction.getEmail();
                        int accountIdEmail = ruleEmailAction.getAccountId();
                        // EMAIL and PUSH actions are keyed by their accountId as text, so an email
                        // and a push for account 7 share key "7" and merge into one notification.
                        List<Object> objectEmail = hashMap.get(String.valueOf(accountIdEmail));
                        if (objectEmail == null) {
                            objectEmail = new ArrayList<>();
                        }
                        objectEmail.add(ruleEmailAction);
                        hashMap.put(String.valueOf(accountIdEmail), objectEmail);
                        break;

                    case ACTION_TYPE_SMS:
                        RuleSMSAction ruleSMSAction = JSON.parseObject(interactNAAction
                                .toJSONString(), RuleSMSAction.class);
                        // 使用同一个key
                        String key = String.valueOf(ruleSMSAction.getAccountId());
                        // SMS actions with accountId 0 are keyed by msisdn plus "_0", e.g. msisdn
                        // "123" gives "123_0", so each such phone gets its own notification. EMAIL
                        // and PUSH actions with accountId 0 still share key "0".
                        if (ruleSMSAction.getAccountId() == 0) {
                            // 使用不同的key， 单独构成一个对象
                            key = ruleSMSAction.getMsisdn() + "_" + ruleSMSAction.getAccountId();
                        }

                        // Get-or-create, then put, so the list for a key gathers every action with
                        // that key.
                        List<Object> objectSMS = hashMap.get(key);

                        if (objectSMS == null) {
                            objectSMS = new ArrayList<>();
                        }
                        objectSMS.add(ruleSMSAction);
                        hashMap.put(key, objectSMS);
                        break;


                    case ACTION_TYPE_PUSH:
                        RulePushAction rulePushAction = JSON.parseObject(interactNAAction.toJSONString(),
                                RulePushAction.class);
                        int accountIdPush = rulePushAction.getAccountId();

                        List<Object> objectPush = hashMap.get(String.valueOf(accountIdPush));

                        if (objectPush == null) {
                            objectPush = new ArrayList<>();
                        }

                        objectPush.add(rulePushAction);
                        hashMap.put(String.valueOf(accountIdPush), objectPush);
                        break;
                    default:
                        break;


                }
            }

            // 处理短信和邮箱action，构建notifies
            Iterator iterator = hashMap.entrySet().iterator();
            notifications = new ArrayList<>();
            while (iterator.hasNext()) {
                // One notification is built per key, with fields set from each grouped action. Two
                // actions of the same kind under one key leave the later one's value, e.g. the
                // second of two emails for account 7.
                RuleNotification notification = new RuleNotification();
                Map.Entry<String, List<Object>> entry = (Map.Entry<String, List<Object>>) iterator.next();
                String key = entry.getKey();
                List<Object> values = entry.getValue();
                // 处理EMAIL、PUSH和SMS
                for (Object value : values) {
                    if (value instanceof RuleEmailAction) {
                        RuleEmailAction ruleEmailAction = (RuleEmailAction) value;
                        notification.setAccountId(ruleEmailAction.getAccountId());
                        notification.setEmail(ruleEmailAction.getEmail());
                    } else if (value instanceof RulePushAction) {
                        RulePushAction pushAction = (RulePushAction) value;
                        notification.setAccountId(pushAction.getAccountId());
                        notification.setPush(PUSH_VALUE_YES);
                    } else if (value instanceof RuleSMSAction) {
                        RuleSMSAction ruleSMSAction = (RuleSMSAction) value;
                        notification.setAccountId(ruleSMSAction.getAccountId());
                        notification.setPhone(ruleSMSAction.getMsisdn());
                    }
                }
                notifications.add(notification);
            }
        }
        // 添加action
        rule.setActions(actions);
        // 添加notify
        rule.setNotifies(notifications);

        LogUtil.d(TAG, "convertRuleInteractiveNAtoRule finish");
        return rule;
    }

    /**
     * RepeatDay in List<Integer> -> String
     *
     * @param repeatDays repeatDays
     * @return String
     */
    private static String getRepeatDayString(List<Integer> repeatDays) {
        // A null or empty list returns null, and callers then store a null daysOfWeek.
        if(repeatDays == null || repeatDays.isEmpty()) {
            LogUtil.e(TAG, "getRepeatDayString repeatDays is null");
            return null;
        }

        StringBuilder sb = new StringBuilder();
        // The first day is written bare and each later day gets a leading comma, e.g. [1, 2, 7]
        // gives "1,2,7"; the appended empty strings add nothing.
        sb.append(repeatDays.get(0)).append("");

        int size = repeatDays.size();
        for (int i = 1; i < size; i++) {
            sb.append(",").append("").append(repeatDays.get(i));
        }

        return sb.toString();
    }

    /**
     * repeatDay in String -> List<Integer>
     *
     * @param repeatDays repeatDays
     * @return List<Integer>
     */
    private static List<Integer> getRepeatDaysInt(String repeatDays) {
        // Only null returns null; any other input is split on commas.
        if(repeatDays == null) {
            LogUtil.e(TAG, "getRepeatDaysInt repeatDays is null");
            return null;
        }

        List<Integer> resultDays = new ArrayList<>();
        // Each piece is trimmed before parsing, so "1, 3,5" gives [1, 3, 5]; a piece that is not
        // an integer throws NumberFormatException.
        String[] repeats = repeatDays.split(",");

        for (String day : repeats) {
            resultDays.add(Integer.parseInt(day.trim()));
        }
        return resultDays;
    }

    /**
     * set rule's  condition
     *
     * @param ruleInteractiveNA ruleInteractiveNA
     * @return rule
     */
    private static Rule setRuleCondition(RuleInteractiveNA ruleInteractiveNA) {
        // Builds the Rule that convertRuleInteractiveNAtoRule goes on to fill; the trigger type,
        // rule-level timeRange and conditions are all decided here.
        Rule rule  = new Rule();

        List<JSONObject> interactNAConditions = ruleInteractiveNA.getConditions();

        List<JSONObject> ruleConditions = new ArrayList<>();
        if (interactNAConditions != null && interactNAConditions.size() > 0) {
            // Each recognized condition overwrites the type and timeRange, so with several
            // conditions the last recognized one decides them, while all recognized conditions are
            // kept.
            for (JSONObject interactNACondition : interactNAConditions) {
                // 根据condition里面的type判断，需要转换成什么样的condition

                String conditionType = interactNACondition.getString(TYPE);
                switch (conditionType) {
                    // 设备上报触发
                    case DEVICE_DATA:
                        // 事件触发
                        rule.setType(RULE_CREATE_RULE_TYPE_EVENT_TRIGGER);
                        // 设置新的timeRange
                        rule.setTimeRange(setTimeRange(ruleInteractiveNA));

                        RuleDeviceDataCondition ruleDeviceDataCondition = new RuleDeviceDataCondition();
                        RuleDeviceConditionInteractiveNA deviceConditionInteractiveNA = JSON.parseObject
                                (interactNACondition.toJSONString(), RuleDeviceConditionInteractiveNA.class);

                        ruleDeviceDataCondition.setType(DEVICE_DATA);
                        ruleDeviceDataCondition.setOperator(deviceConditionInteractiveNA.getOperator());
                        ruleDeviceDataCondition.setRightValue(deviceConditionInteractiveNA.getRightValue());
                        ruleDeviceDataCondition.setDuration(deviceConditionInteractiveNA.getDuration());

                        // 处理deviceInfo
                        DeviceInfo deviceInfo = deviceConditionInteractiveNA.getDeviceInfo();

                        // 处理strategy
                        Strategy strategy = deviceConditionInteractiveNA.getStrategy();

                        ruleDeviceDataCondition.setDeviceInfo(deviceInfo);
                        ruleDeviceDataCondition.setStrategy(strategy);

                        JSONObject deviceObject = JSON.parseObject(JSON.toJSON(ruleDeviceDataCondition).toString());

                        ruleConditions.add(deviceObject);
                        break;
                    // 定时触发
                    case DAILY_TIMER:
                        // 定时任务
                        rule.setType(RULE_CREATE_RULE_TYPE_TIMING_TRIGGER);
                        // 给rule设置time_range
                        rule.setTimeRange(null);

                        RuleDailyTimerCondition ruleDailyTimerCondition = new RuleDailyTimerCondition();
                        RuleDailyTimerConditionInteractiveNA dailyConditionInteractiveNA =
                                JSON.parseObject(interactNACondition.toJSONString(), RuleDailyTimerConditionInteractiveNA.class);


                        ruleDailyTimerCondition.setType(DAILY_TIMER);
                        ruleDailyTimerCondition.setTime(dailyConditionInteractiveNA.getTime());
                        ruleDailyTimerCondition.setDaysOfWeek(getRepeatDaysInt(dailyConditionInteractiveNA
                                .getDaysOfWeek()));

                        // 将condition添加进入condition集合
                        JSONObject dailyObject = JSON.parseObject(JSON.toJSON(ruleDailyTimerCondition).toString());

                        ruleConditions.add(dailyObject);
                        break;
                    case CYCLE_TIMER:
                        // 范围触发
                        rule.setType(RULE_CREATE_RULE_TYPE_RANGER_TRIGGER);
                        // 设置新的timeRange
                        rule.setTimeRange(setTimeRange(ruleInteractiveNA));

                        RuleCycleTimerCondition ruleCycleTimerCondition = new RuleCycleTimerCondition();
                        RuleCycleTimerConditionInteractiveNA cycleConditionInteractiveNA =
                                JSON.parseObject(interactNACondition.toJSONString(), RuleCycleTimerConditionInteractiveNA.class);

                        ruleCycleTimerCondition.setType(CYCLE_TIMER);
                        // The integer interval goes back to the string regularityLen, e.g. 15
                        // becomes "15".
                        ruleCycleTimerCondition.setRegularityLen(String.valueOf(cycleConditionInteractiveNA
                                .getInterval()));

                        RuleTimeRange cycleTimeRange = new RuleTimeRange();
                        // CYCLE_TIMER input must include its own timeRange, which is read here
                        // without a null check.
                        RuleTimeRangeInteractiveNA timeRange = cycleConditionInteractiveNA.getTimeRange();
                        cycleTimeRange.setStartTime(timeRange.getStartTime());
                        cycleTimeRange.setEndTime(timeRange.getEndTime());
                        cycleTimeRange.setDaysOfWeek(getRepeatDaysInt(timeRange.getDaysOfWeek()));
                        ruleCycleTimerCondition.setTimeRange(cycleTimeRange);

                        // 将condition添加进入condition集合
                        JSONObject cycleObject = JSON.parseObject(JSON.toJSON(ruleCycleTimerCondition).toString());

                        ruleConditions.add(cycleObject);
                        break;
                    default:
                        break;
                }

            }

        } else {
            // With no conditions, the rule type is inferred from the actions. The first DEVICE_CMD
            // action decides it and the loop stops there: MUTE_COMMANDS, when the last DEVICE_CMD
            // action is MUTE_COMMANDS too, gives a range trigger with a synthesized CYCLE_TIMER
            // condition, anything else gives a manual trigger.
            // Non-device actions set manual and keep scanning.
            List<JSONObject> actions = ruleInteractiveNA.getActions();
            if (actions != null && actions.size() > 0) {
                // 遍历action
                for (JSONObject action : actions) {
                    // 手动触发或者范围触发
                    String actionType = action.getString(TYPE);
                    // The type match ignores case here, unlike the exact switch match in the
                    // conditions branch above.
                    if (DEVICE_CMD.equalsIgnoreCase(actionType)) {

                        RuleDeviceAction ruleDeviceAction = JSON.parseObject(action.toJSONString(), RuleDeviceAction.class);

                        CMD cmd = ruleDeviceAction.getCmd();

                        String messageType = cmd.getMessageType();
                        // Both the first device action and the last one must be mute commands. For
                        // [mute, on] the last one is "on", so the rule becomes manual.
                        if (MUTE_COMMANDS.equalsIgnoreCase(messageType) && isLastDeviceActionMute(actions)) {
                            // 范围触发
                            rule.setType(RULE_CREATE_RULE_TYPE_RANGER_TRIGGER);
                            // 给rule设置time_range
                            rule.setTimeRange(setTimeRange(ruleInteractiveNA));
                            RuleCycleTimerCondition ruleCycleTimerCondition = new RuleCycleTimerCondition();

                            ruleCycleTimerCondition.setType(CYCLE_TIMER);
                            // The synthesized condition gets its own RuleTimeRange built from the
                            // same source, and no regularityLen is set on it.
                            ruleCycleTimerCondition.setTimeRange(setTimeRange(ruleInteractiveNA));
                            JSONObject cycleObject = JSON.parseObject(JSON.toJSON(ruleCycleTimerCondition).toString());

                            ruleConditions.add(cycleObject);

                        } else {
                            // 手动触发
                            rule.setType(RULE_CREATE_RULE_TYPE_MANUAL_TRIGGER);
                        }
                        // This break is outside any switch, so it ends the for loop at the first
                        // device action.
                        break;

                    } else {
                        // 手动触发
                        rule.setType(RULE_CREATE_RULE_TYPE_MANUAL_TRIGGER);
                    }
                }

            }
        }
        // Conditions are always set, as an empty list when nothing matched.
        rule.setConditions(ruleConditions);
        return rule;
    }

    /**
     * Scans every action and keeps the messageType of the last DEVICE_CMD one. It returns true
     * only when that value equals MUTE_COMMANDS, ignoring case, so a list with no device action
     * gives false.
     */
    private static boolean isLastDeviceActionMute(List<JSONObject> actions) {
        String messageType = null;
        for (JSONObject action : actions) {
            if (DEVICE_CMD.equalsIgnoreCase(action.getString(TYPE))) {
                CMD cmd = JSON.parseObject(action.toJSONString(), RuleDeviceAction.class).getCmd();
                messageType = cmd.getMessageType();
            }
        }
        return MUTE_COMMANDS.equalsIgnoreCase(messageType);
    }

    /**
     * set rule's timeRange
     *
     * @param ruleInteractiveNA ruleInteractiveNA
     * @return ruleTimeRange
     */
    private static RuleTimeRange setTimeRange(RuleInteractiveNA ruleInteractiveNA) {
        // Always returns a new object; with no interactive time range, all of its fields stay
        // unset.
        RuleTimeRange ruleTimeRange = new RuleTimeRange();

        // 给rule设置time_range
        RuleTimeRangeInteractiveNA interactiveNATimeRange = ruleInteractiveNA.getTimeRange();
        if (interactiveNATimeRange != null) {
            String startTime = interactiveNATimeRange.getStartTime();
            // Start and end are copied only when present, so null values leave the fields at their
            // defaults.
            if (startTime != null) {
                ruleTimeRange.setStartTime(startTime);
            }
            String endTime = interactiveNATimeRange.getEndTime();
            if (endTime != null) {
                ruleTimeRange.setEndTime(endTime);
            }
            // The day string is parsed to a list, e.g. "1,3,5" becomes [1, 3, 5]; a null string
            // leaves daysOfWeek unset.
            String daysOfWeek = interactiveNATimeRange.getDaysOfWeek();
            if (daysOfWeek != null) {
                ruleTimeRange.setDaysOfWeek(getRepeatDaysInt(daysOfWeek));
            }
        }
        return ruleTimeRange;
    }
}
