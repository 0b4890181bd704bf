/*
 * Implements the rule (scene) service: it builds request task descriptions for creating, editing,
 * querying, deleting, running and switching rules on or off, and it handles the replies and push
 * messages that come back through a message callback registered in init. parseResponse finds the
 * pending Task by id, converts the reply into Rule objects, and completes the task. It then
 * mirrors the result into the local rule, condition, action and notification tables and posts an
 * EventBus event. Push messages are split by notify type and posted as events, and deletions are
 * also applied to the local tables. init must run first, because every database call uses the
 * Context it stores. mIsMultiCondition, set through setConfig, decides how hasRules(String,
 * String) searches.
 */
package com.huawei.smarthome.service.rule.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.huawei.smarthome.service.base.ServiceManager;
import com.huawei.smarthome.service.base.db.DatabaseHelper;
import com.huawei.smarthome.service.base.db.bean.Home;
import com.huawei.smarthome.service.base.db.bean.RuleAction;
import com.huawei.smarthome.service.base.db.bean.RuleCondition;
import com.huawei.smarthome.service.base.db.bean.RuleGroupElement;
import com.huawei.smarthome.service.base.db.bean.RuleGroupExpress;
import com.huawei.smarthome.service.base.db.bean.RuleNotification;
import com.huawei.smarthome.service.base.db.bean.RuleTriggerSource;
import com.huawei.smarthome.service.base.db.dao.itf.RuleActionDao;
import com.huawei.smarthome.service.base.db.dao.itf.RuleConditionDao;
import com.huawei.smarthome.service.base.db.dao.itf.RuleDao;
import com.huawei.smarthome.service.base.db.dao.itf.RuleNotificationDao;
import com.huawei.smarthome.service.base.db.utils.DatabaseUtil;
import com.huawei.smarthome.service.base.frame.asyncoperate.Task;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskInfoEntity;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskManager;
import com.huawei.smarthome.service.base.itf.BaseService;
import com.huawei.smarthome.service.base.proxy.ProxyManager;
import com.huawei.smarthome.service.base.proxy.itf.DeviceServiceProxy;
import com.huawei.smarthome.service.base.proxy.itf.RuleServiceProxy;
import com.huawei.smarthome.service.base.proxy.itf.UserServiceProxy;
import com.huawei.smarthome.service.base.utils.LogUtil;
import com.huawei.smarthome.service.base.utils.MatrixUtil;
import com.huawei.smarthome.service.base.utils.NetSettingManager;
import com.huawei.smarthome.service.rule.bean.Rule;
import com.huawei.smarthome.service.rule.bean.RuleActiveBodyEntity;
import com.huawei.smarthome.service.rule.bean.RuleActiveResponseEntity;
import com.huawei.smarthome.service.rule.bean.RuleCycleTimerCondition;
import com.huawei.smarthome.service.rule.bean.RuleDailyTimerCondition;
import com.huawei.smarthome.service.rule.bean.RuleDeviceDataCondition;
import com.huawei.smarthome.service.rule.bean.RuleEnableSMSNotification;
import com.huawei.smarthome.service.rule.bean.RuleInteractiveNA;
import com.huawei.smarthome.service.rule.bean.RuleMqttBodyMultiUser;
import com.huawei.smarthome.service.rule.bean.RuleMqttHeader;
import com.huawei.smarthome.service.rule.bean.RuleResponseEntity;
import com.huawei.smarthome.service.rule.bean.RuleTimeRange;
import com.huawei.smarthome.service.rule.event.EventBatchActiveRuleDone;
import com.huawei.smarthome.service.rule.event.EventBatchInactiveRuleDone;
import com.huawei.smarthome.service.rule.event.EventCreateRuleDone;
import com.huawei.smarthome.service.rule.event.EventDeleteRuleDone;
import com.huawei.smarthome.service.rule.event.EventDeleteRuleWhenDeleteSensor;
import com.huawei.smarthome.service.rule.event.EventEditRuleDone;
import com.huawei.smarthome.service.rule.event.EventQueryRulesDone;
import com.huawei.smarthome.service.rule.event.EventQueryUpdatedRuleDone;
import com.huawei.smarthome.service.rule.itf.RuleActionable;
import com.huawei.smarthome.service.rule.itf.RuleConditionable;
import com.huawei.smarthome.service.rule.itf.RuleService;
import com.huawei.smarthome.service.rule.util.RuleConvertUtil;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSysCb;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Description: 规则业务实现类<br>
 *
 */

public class RuleServiceImpl implements RuleService, RuleServiceProxy {

    private static final String TAG = "RuleService";

    // URL前缀
    private static final String NEW_RULE_CMD_URL_WITH_TWO_PARAM_ = "%1$s/userApp/v1.3.0/homes/%2$d/scenes";

    /**
     * %1$s takes the base path, %2$d the home id and %3$s the rule id. Because %s formats any
     * object with String.valueOf, the int ids passed by queryRuleById and deleteRule work as well
     * as whatever getId() returns in updateRule. With home 7 and rule 12 the path ends in
     * /homes/7/scenes/12.
     */
    private static final String NEW_RULE_CMD_URL_WITH_THREE_PARAM = "%1$s/userApp/v1.3.0/homes/%2$d/scenes/%3$s";

    // 规则批量激活
    private static final String NEW_RULE_BATCH_ACTIVE_CMD_URL = "%1$s/userApp/v1.3.0/homes/%2$d/scenes/status";

    // 手动运行一次规则
    private static final String NEW_RULE_RUN_MANUAL_RULE = "%1$s/userApp/v1.3.0/homes/%2$d/scenes/%3$d/active";

    // query的回复消息中获取短信通知权限状态
    private static final String RULE_ENABLE_SMS_NOTIFICATION = "%1$s/userApp/v1.3.0/SMSRuleNotification";

    public static final int RULE_CREATE_RULE_TYPE_MULTI_CONDITION = 5;// 多条件规则

    /**
     * 规则模块的消息类型
     */
    private static final int MODULE_ID = 4;

    private static final int RULE_TYPE_MENU = 1;

    /**
     * 规则激活状态
     */
    private static final String RULE_STATUS_IS_ACTIVE = "active";

    /**
     * 规则非激活状态
     */
    private static final String RULE_STATUS_IS_INACTIVE = "inactive";

    /**
     * 激活多条规则
     */
    private static final int RULE_REQUEST_TYPE_BATCH_ACTIVE_RULE = 1;

    /**
     * 非激活多条规则
     */
    private static final int RULE_REQUEST_TYPE_BATCH_INACTIVE_RULE = 2;

    /**
     * 创建规则
     */
    private static final int RULE_REQUEST_TYPE_CREATE_RULE = 3;

    /**
     * 删除规则
     */
    private static final int RULE_REQUEST_TYPE_DELETE_RULE = 4;

    /**
     * 编辑规则
     */
    private static final int RULE_REQUEST_TYPE_EDIT_RULE = 5;

    /**
     * 查询规则
     */
    private static final int RULE_REQUEST_TYPE_QUERY_RULE = 6;

    /**
     * 查询单条规则
     */
    private static final int RULE_REQUEST_TYPE_QUERY_SINGLE_RULE = 7;

    /**
     * 条件之间的关系为AND
     */
    private static final String RULE_RELATIONTYPE_AND = "and";

    /**
     * 条件之间的关系为OR
     */
    private static final String RULE_RELATIONTYPE_OR = "or";

    /**
     * 所有规则激活成功
     */
    private static final String RULE_BATCH_OPERATE_RULE_STATUS_IS_ALL_RIGHT = "OK";

    /**
     * 部分规则激活成功
     */
    private static final String RULE_BATCH_OPERATE_RULE_STATUS_IS_PARTIAL_RIGHT = "Partial OK";

    /**
     * json消息头
     */
    private static final String KEY_JSON_HEADER = "header";

    /**
     * json消息体
     */
    private static final String KEY_JSON_BODY = "body";

    /**
     * json消息类目
     */
    private static final String KEY_JSON_CATEGORY = "category";

    /**
     * 规则消息
     */
    private static final String CATEGORY_RULE = "rule";

    /**
     * Values of the header's notifyType in rule push messages, used as the cases of the string
     * switch in parseMqttInfo. NOTIFY_TYPE_RULE_STATUS_CHANGE is not one of those cases, so a
     * message carrying it reaches the default branch and is only logged.
     */
    private static final String NOTIFY_TYPE_DEL_SENSOR = "deleteSensor";

    private static final String NOTIFY_TYPE_RULE_CREATE = "ruleCreated";

    private static final String NOTIFY_TYPE_RULE_DEL = "ruleDeleted";

    private static final String NOTIFY_TYPE_RULE_UPDATE = "ruleUpdated";

    private static final String NOTIFY_TYPE_RULE_BATCH = "ruleBatch";

    private static final String NOTIFY_TYPE_RULE_STATUS_CHANGE = "ruleStatusChanged";

    /**
     * Key of the type field inside each JSON element of a rule's group expression, read when
     * filtering elements and when searching for device conditions.
     */
    private static final String TYPE = "type";

    /**
     * Type tags shared by actions and conditions. DEVICE_CMD is the only action type that
     * saveRuleActionableList writes. DEVICE_DATA, CYCLE_TIMER and DAILY_TIMER select the condition
     * subclass when conditions are saved and read back.
     */
    private static final String DEVICE_CMD = "DEVICE_CMD";

    private static final String DEVICE_DATA = "DEVICE_DATA";

    private static final String CYCLE_TIMER = "CYCLE_TIMER";

    private static final String DAILY_TIMER = "DAILY_TIMER";

    /**
     * 多条件规则
     */
    private boolean mIsMultiCondition = false;

    /**
     * Set once by init and passed to DatabaseHelper.getHelper by every database method here, so
     * none of them can run before init.
     */
    private Context mContext;

    @Override
    public void init(Context context) {
        // A second call returns here whatever context it passes, so the callback and proxy are
        // registered only once and the first context is kept.
        if (null != mContext) {
            LogUtil.d(TAG, "init invoked null != mContext already initialized");
            return;
        }
        mContext = context;
        // Replies and pushes for this module are registered under MODULE_ID. The same value is set
        // as the message type of every task built below.
        BaseService baseService = (BaseService)ServiceManager.getInstance().getService("Base");
        baseService.registerModuleCallback(mOnRcvRuleModuleMsg, MODULE_ID);
        // Publishing this instance as the rule proxy lets other services reach it through
        // ProxyManager, as this class itself reaches the user and device proxies.
        ProxyManager.getInstance().setServiceProxy(ProxyManager.RULE_SERVICE_PROXY, this);
    }

    /**
     * Does nothing: the callback and proxy registered in init stay in place.
     */
    @Override
    public void close() {

    }

    /**
     * Parameter type 2 is the only one read. It returns the multi-condition flag as "true" or
     * "false", and null for any other type.
     */
    @Override
    public String getConfig(int parameterType) {
        switch (parameterType) {
            case 2:
                return String.valueOf(mIsMultiCondition);

            default:
                return null;
        }
    }

    @Override
    public void setConfig(int parameterType, String value) {
        switch (parameterType) {
            case 2:
                // Boolean.valueOf gives true only for "true" in any letter case, so null or any
                // other text switches multi-condition mode off.
                mIsMultiCondition = Boolean.valueOf(value);
                break;

            default:
                break;
        }
    }

    private int getMatrixId() {
        UserServiceProxy userServiceProxy = (UserServiceProxy) ProxyManager.getInstance().getServiceProxy(ProxyManager.USER_SERVICE_PROXY);
        return userServiceProxy.getMatrixId();
    }

    /**
     * The device proxy is asked on every call. URLs and saved rule rows therefore use the home id
     * that is current at the moment of the call, not one cached here.
     */
    private int getHomeId() {
        DeviceServiceProxy deviceServiceProxy = (DeviceServiceProxy)ProxyManager.getInstance().getServiceProxy(ProxyManager.DEVICE_SERVICE_PROXY);
        return deviceServiceProxy.getHomeId();
    }

    /**
     * Returns null for a null rule and builds no task. Otherwise it returns a task aimed at the
     * home's scenes collection, with request type CREATE and result type RuleInteractiveNA.
     * parseResponse later uses both to convert the reply, insert it locally and post
     * EventCreateRuleDone.
     */
    @Override
    public TaskInfoEntity createRule(RuleInteractiveNA ruleInteractiveNA) {
        if (ruleInteractiveNA == null) {
            LogUtil.e(TAG, "createRule Rule is null");
            return null;
        }
        // The timezone comes from the first local Home row. When there is none, null is set and
        // the request is still built.
        ruleInteractiveNA.setTimezoneID(getTimezoneID());
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US, NEW_RULE_CMD_URL_WITH_TWO_PARAM_, basePath, getHomeId());
        // DisableCircularReferenceDetect makes fastjson write an object that appears more than
        // once in full each time, instead of as a $ref pointer.
        String ruleBody = JSON.toJSONString(ruleInteractiveNA, SerializerFeature.DisableCircularReferenceDetect);

        // The third argument differs by operation in this class: create passes 0, update and the
        // batch status calls pass 1, delete passes 2, the query calls pass 3 and run passes 4. The
        // fourth argument is always 1.
        TaskInfoEntity taskInfoEntity = MatrixUtil.matrixCommon(url, ruleBody, 0, 1);
        taskInfoEntity.setRequestType(RULE_REQUEST_TYPE_CREATE_RULE);
        taskInfoEntity.setMsgType(MODULE_ID);
        taskInfoEntity.setIsNeedUserOnline(true);
        // The anonymous subclass keeps the generic type at runtime. parseResponse parses the reply
        // text into this type, and the instanceof checks there choose the branch from the result.
        taskInfoEntity.setResultsType(new TypeReference<RuleInteractiveNA>() {
        });
        return taskInfoEntity;
    }

    /**
     * Same steps as createRule, but the URL carries the rule's own id and the request type is
     * EDIT. In parseResponse the reply therefore replaces the stored copy of the rule instead of
     * adding a new one.
     */
    @Override
    public TaskInfoEntity updateRule(RuleInteractiveNA rule) {
        if (rule == null) {
            LogUtil.e(TAG, "updateRule Rule is null");
            return null;
        }

        rule.setTimezoneID(getTimezoneID());

        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US, NEW_RULE_CMD_URL_WITH_THREE_PARAM, basePath,getHomeId(), rule.getId());
        String ruleBody = JSON.toJSONString(rule, SerializerFeature.DisableCircularReferenceDetect);

        TaskInfoEntity taskInfoEntity = MatrixUtil.matrixCommon(url, ruleBody, 1, 1);
        taskInfoEntity.setRequestType(RULE_REQUEST_TYPE_EDIT_RULE);
        taskInfoEntity.setMsgType(MODULE_ID);
        taskInfoEntity.setIsNeedUserOnline(true);
        taskInfoEntity.setResultsType(new TypeReference<RuleInteractiveNA>() {
        });
        return taskInfoEntity;
    }

    /**
     * 获取时区
     * */
    @Override
    public String getTimezoneID() {
        try {
            // queryForAll().get(0) throws when there are no Home rows. The catch below turns that,
            // or any database failure, into a null timezone.
            Home home = DatabaseHelper.getHelper(mContext).getHomeDao().queryForAll().get(0);
            String timezoneID = home.getTimezoneID();
            return timezoneID;
        } catch (Exception e) {
            LogUtil.d(TAG, "RuleServiceImpl.java ↓ getTimezoneId() : " + e);
            return null;
        }
    }

    /**
     * Fetches all rules of the current home. Its result type is a List of RuleInteractiveNA, and
     * the QUERY request type makes parseResponse wipe the local rule tables and rebuild them from
     * the reply.
     */
    @Override
    public TaskInfoEntity queryRule() {
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US, NEW_RULE_CMD_URL_WITH_TWO_PARAM_, basePath, getHomeId());
        // The body is null because the request needs only the URL. Every other query-style call
        // here does the same.
        TaskInfoEntity taskInfoEntity = MatrixUtil.matrixCommon(url, null, 3, 1);
        taskInfoEntity.setRequestType(RULE_REQUEST_TYPE_QUERY_RULE);
        taskInfoEntity.setMsgType(MODULE_ID);
        taskInfoEntity.setIsNeedUserOnline(true);
        taskInfoEntity.setResultsType(new TypeReference<List<RuleInteractiveNA>>() {
        });
        return taskInfoEntity;
    }

    /**
     * Unlike the other request builders, this one does not call setIsNeedUserOnline(true). Its
     * SINGLE_QUERY type makes parseResponse replace just this rule's local rows.
     */
    @Override
    public TaskInfoEntity queryRuleById(int ruleId) {
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US, NEW_RULE_CMD_URL_WITH_THREE_PARAM, basePath, getHomeId(), ruleId);
        TaskInfoEntity taskInfoEntity = MatrixUtil.matrixCommon(url, null, 3, 1);
        taskInfoEntity.setRequestType(RULE_REQUEST_TYPE_QUERY_SINGLE_RULE);
        taskInfoEntity.setMsgType(MODULE_ID);
        taskInfoEntity.setResultsType(new TypeReference<RuleInteractiveNA>() {
        });
        return taskInfoEntity;
    }

    /**
     * The reply is typed as Integer, so the deleted rule id does not come back in the parsed
     * result. It travels in the task tag instead.
     */
    @Override
    public TaskInfoEntity deleteRule(int ruleId) {
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US, NEW_RULE_CMD_URL_WITH_THREE_PARAM, basePath, getHomeId(), ruleId);
        TaskInfoEntity taskInfoEntity = MatrixUtil.matrixCommon(url, null, 2, 1);
        taskInfoEntity.setRequestType(RULE_REQUEST_TYPE_DELETE_RULE);
        taskInfoEntity.setMsgType(MODULE_ID);
        taskInfoEntity.setIsNeedUserOnline(true);
        // handleDatabaseAfterRuleDelDone also reads this tag to remove the local rows. Without it
        // the id stays -1, nothing is deleted locally, and the event carries -1.
        taskInfoEntity.setTag(ruleId); // 用于告知Event删除了哪条规则
        taskInfoEntity.setResultsType(new TypeReference<Integer>() {
        });
        return taskInfoEntity;
    }

    @Override
    public TaskInfoEntity runRule(int ruleId) {
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US, NEW_RULE_RUN_MANUAL_RULE, basePath, getHomeId(), ruleId);

        // No request type is set, so parseResponse completes the task with the parsed list but its
        // database switch falls to default. A manual run therefore changes no local rows and posts
        // no rule event.
        TaskInfoEntity taskInfoEntity = MatrixUtil.matrixCommon(url, null, 4, 1);
        taskInfoEntity.setMsgType(MODULE_ID);
        taskInfoEntity.setIsNeedUserOnline(true);
        taskInfoEntity.setResultsType(new TypeReference<List<RuleResponseEntity>>() {
        });
        return taskInfoEntity;
    }
    
    
    /**
     * One id is wrapped in a list, so single activation uses the same endpoint, body and reply
     * handling as batchActiveRule. inactiveRule does the same with batchInactiveRule.
     */
    @Override
    public TaskInfoEntity activeRule(int ruleId) {
        List<Integer> ruleIdList = new ArrayList<>();
        ruleIdList.add(ruleId);
        return batchActiveRule(ruleIdList);
    }

    @Override
    public TaskInfoEntity inactiveRule(int ruleId) {
        List<Integer> ruleIdList = new ArrayList<>();
        ruleIdList.add(ruleId);
        return batchInactiveRule(ruleIdList);
    }

    @Override
    public TaskInfoEntity batchActiveRule(List<Integer> ruleIds) {
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US, NEW_RULE_BATCH_ACTIVE_CMD_URL, basePath, getHomeId());

        // The body builder returns null on a JSONException, and that null is passed on as the body
        // unchanged.
        TaskInfoEntity taskInfoEntity = MatrixUtil.matrixCommon(url, makeBatchActiveNewRuleRequestBody(ruleIds),
                1, 1);
        taskInfoEntity.setRequestType(RULE_REQUEST_TYPE_BATCH_ACTIVE_RULE);
        taskInfoEntity.setMsgType(MODULE_ID);
        taskInfoEntity.setIsNeedUserOnline(true);
        taskInfoEntity.setResultsType(new TypeReference<RuleActiveBodyEntity>() {
        });
        return taskInfoEntity;
    }

    @Override
    public TaskInfoEntity batchInactiveRule(List<Integer> ruleIds) {
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US, NEW_RULE_BATCH_ACTIVE_CMD_URL, basePath, getHomeId());

        TaskInfoEntity taskInfoEntity = MatrixUtil.matrixCommon(url,
                makeBatchInactiveNewRuleRequestBody(ruleIds), 1, 1);
        taskInfoEntity.setRequestType(RULE_REQUEST_TYPE_BATCH_INACTIVE_RULE);
        taskInfoEntity.setMsgType(MODULE_ID);
        taskInfoEntity.setIsNeedUserOnline(true);
        taskInfoEntity.setResultsType(new TypeReference<RuleActiveBodyEntity>() {
        });
        return taskInfoEntity;
    }

    /**
     * No request type is set, so the parsed RuleEnableSMSNotification only reaches the task
     * through handleSuccess. Nothing is stored locally.
     */
    @Override
    public TaskInfoEntity queryEnableSMSRuleNotification() {
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US, RULE_ENABLE_SMS_NOTIFICATION, basePath);

        TaskInfoEntity taskInfoEntity = MatrixUtil.matrixCommon(url, null, 3, 1);
        taskInfoEntity.setMsgType(MODULE_ID);
        taskInfoEntity.setIsNeedUserOnline(true);
        taskInfoEntity.setResultsType(new TypeReference<RuleEnableSMSNotification>() {
        });
        return taskInfoEntity;
    }


    /**
     * Builds an object whose requests array holds one entry per id, each with sceneId written as a
     * string and status "active". Ids [3, 8] give two entries, with sceneId "3" and "8". An empty
     * list gives an empty array. Only JSONException is caught, so a null list fails here before
     * any JSON is written.
     */
    private String makeBatchActiveNewRuleRequestBody(List<Integer> ruleIdList) {
        try {
            JSONObject request = new JSONObject();
            JSONArray arrays = new JSONArray();
            for (int ruleId : ruleIdList) {
                JSONObject jsonObject = new JSONObject();
                // The id is concatenated onto an empty string so that sceneId is sent as a JSON
                // string rather than a number. The reply handlers parse it back with
                // Integer.parseInt.
                jsonObject.put("sceneId", "" + ruleId);
                jsonObject.put("status", RULE_STATUS_IS_ACTIVE);
                arrays.add(jsonObject);
            }
            request.put("requests", arrays);
            return request.toString();
        } catch (JSONException e) {
            LogUtil.e(TAG, "Make request body failed!" + e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Mirrors makeBatchActiveNewRuleRequestBody. The only difference is that every entry carries
     * status "inactive".
     */
    private String makeBatchInactiveNewRuleRequestBody(List<Integer> ruleIdList) {
        try {
            JSONObject request = new JSONObject();
            JSONArray arrays = new JSONArray();
            for (int ruleId : ruleIdList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sceneId", "" + ruleId);
                jsonObject.put("status", RULE_STATUS_IS_INACTIVE);
                arrays.add(jsonObject);
            }
            request.put("requests", arrays);
            return request.toString();
        } catch (JSONException e) {
            LogUtil.e(TAG, "Make request body failed! " + e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Handles server push messages. The envelope is read with org.json to split the header and
     * body text, and fastjson then maps each part onto bean classes. Only headers whose category
     * is "rule" go on to the switch on notifyType. A missing header or body key throws
     * org.json.JSONException, which is caught and logged.
     */
    private void parseMqttInfo(UspMessage uspMsg) {
        try {
            // Field 5 of a push message holds the JSON envelope text.
            String msgStr = uspMsg.getString(5);
            org.json.JSONObject msgObject = new org.json.JSONObject(msgStr);
            RuleMqttHeader header = null;
            header = JSON.parseObject(msgObject.getString(KEY_JSON_HEADER), RuleMqttHeader.class);
            if (header == null) {
                LogUtil.e(TAG, "parse mqtt info header is null");
                return;
            }
            // Pushes for other categories may reach this callback too. They are dropped after a
            // debug log.
            if (!CATEGORY_RULE.equals(header.getCategory())) {
                LogUtil.d(TAG, "parse mqtt info category is not rule");
                return;
            }

            // A switch on a String throws NullPointerException when the value is null, so a rule
            // header without notifyType is not handled by any case.
            switch (header.getNotifyType()) {
                case NOTIFY_TYPE_DEL_SENSOR:
                    onDeleteSensor(msgObject);
                    break;

                case NOTIFY_TYPE_RULE_CREATE:
                    onNotifyRuleCreated(parseBodyMultiUser(msgObject));
                    break;

                case NOTIFY_TYPE_RULE_DEL:
                    onNotifyRuleDeleted(parseBodyMultiUser(msgObject));
                    break;

                case NOTIFY_TYPE_RULE_UPDATE:
                    onNotifyRuleUpdate(parseBodyMultiUser(msgObject));
                    break;
                case NOTIFY_TYPE_RULE_BATCH:
                    onNotifyRuleBatch(parseBodyMultiUser(msgObject));
                    break;
                default:
                    LogUtil.d(TAG, "[multi user] notifyType is error\":\"" + header.getNotifyType());
                    break;
            }
        } catch (org.json.JSONException e) {
            LogUtil.e(TAG, "parseMqttInfo JSONException " + e.getLocalizedMessage());
        }
    }

    /**
     * Returns null when the envelope has no body key. Each onNotify method checks for that and
     * only logs.
     */
    private RuleMqttBodyMultiUser parseBodyMultiUser(org.json.JSONObject msgObject) {
        RuleMqttBodyMultiUser body = null;
        try {
            body = JSON.parseObject(msgObject.getString(KEY_JSON_BODY), RuleMqttBodyMultiUser.class);
        } catch (org.json.JSONException e) {
            LogUtil.e(TAG, "parseBodyMultiUser JSONException " + e.getLocalizedMessage());
        }
        return body;
    }

    /**
     * Newly created rules are not written locally here. The body is tagged 1 and posted as the
     * event itself. Delete, update and batch use 2, 3 and 4, so one subscriber type can tell the
     * four notifications apart.
     */
    private void onNotifyRuleCreated(RuleMqttBodyMultiUser body) {
        if (body == null) {
            LogUtil.e(TAG, "[multi user notify] onNotifyRuleCreated, body is null");
            return;
        }
        LogUtil.d(TAG, "[multi user notify] onNotifyRuleCreated, name\":\"" + body.getSceneName());
        body.setNotifyType(1);
        EventBus.getDefault().post(body);
    }

    private void onNotifyRuleDeleted(RuleMqttBodyMultiUser body) {
        if (body == null) {
            LogUtil.e(TAG, "[multi user notify] onNotifyRuleDeleted, body is null");
            return;
        }

        // A scene id of -1 means the body named no rule, so no local rows are removed. Otherwise
        // the rows are deleted before the post, so a subscriber that reads the database afterwards
        // no longer finds the rule.
        if (body.getSceneId() !=  -1) {
            deleteRuleFromDB(body.getSceneId());
        }

        LogUtil.d(TAG, "[multi user notify] onNotifyRuleDeleted, name\":\"" + body.getSceneName());
        body.setNotifyType(2);
        EventBus.getDefault().post(body);
    }

    /**
     * Posts the update without touching the local tables. Any refresh of the stored copy has to
     * come from a later query.
     */
    private void onNotifyRuleUpdate(RuleMqttBodyMultiUser body) {
        if (body == null) {
            LogUtil.e(TAG, "[multi user notify] onNotifyRuleUpdate, body is null");
            return;
        }

        LogUtil.d(TAG, "[multi user notify] onNotifyRuleUpdate, name\":\"" + body.getSceneName());
        body.setNotifyType(3);
        EventBus.getDefault().post(body);
    }

    /**
     * Tags the body with 4 and posts it, with no local database change, the same way as the create
     * and update notifications.
     */
    private void onNotifyRuleBatch(RuleMqttBodyMultiUser body) {
        if (body == null) {
            LogUtil.e(TAG, "[multi user notify] onNotifyRuleBatch, body is null");
            return;
        }

        LogUtil.d(TAG, "[multi user notify] onNotifyRuleBatch, name\":\"" + body.getSceneName());
        body.setNotifyType(4);
        EventBus.getDefault().post(body);
    }
    /**
     * Deletion of a sensor lists the rules the server removed with it. Each element of resources
     * is read as an object and its resourceId is taken as a rule id. The event is posted first,
     * then every listed rule is removed from the local tables.
     */
    private void onDeleteSensor(org.json.JSONObject msgObject) {
        try {
            // The body is fetched as text and parsed again into its own org.json object before its
            // resources array is read.
            String bodyStr = msgObject.getString(KEY_JSON_BODY);
            org.json.JSONObject bodyObject = new org.json.JSONObject(bodyStr);
            org.json.JSONArray resources = bodyObject.getJSONArray("resources");
            if (resources == null) {
                LogUtil.d(TAG, "[Rule delete sensor] resources is null");
                return;
            }

            // For resources [{"resourceId":5},{"resourceId":9}] the list becomes [5, 9]. One event
            // carries both ids, and then the local rows of rules 5 and 9 are deleted.
            int length = resources.length();
            List<Integer> ruleIdList = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                if (resources.getJSONObject(i) != null) {
                    ruleIdList.add(resources.getJSONObject(i).getInt("resourceId"));
                }
            }
            LogUtil.d(TAG, "[Rule delete sensor] delete rule id: " + ruleIdList.size());
            if (!ruleIdList.isEmpty()) {
                EventDeleteRuleWhenDeleteSensor event = new EventDeleteRuleWhenDeleteSensor(ruleIdList);
                EventBus.getDefault().post(event);
                // 删除本地数据库的数据
                for (int ruleId : ruleIdList) {
                    deleteRuleFromDB(ruleId);
                }
            }
        } catch (org.json.JSONException e) {
            LogUtil.d(TAG, "[Rule delete sensor] json exception");
        }
    }
    
    /**
     * 处理服务器对规则请求的回复消息
     *
     * @param uspMsg 回复消息
     */
    private void parseResponse(UspMessage uspMsg) {
        LogUtil.d(TAG, "@@@@@@@@@@@@@@@parseResponse()@@@@@@@@@@@@@@@@");
        // The destination resource id of a reply is the id of the Task waiting for it. Field 39
        // holds the JSON result text, and errCode from getUint(0, 200) is passed to handleSuccess
        // unchanged.
        int resId = uspMsg.getDstResId();
        int errCode = uspMsg.getUint(0, 200);
        Task<?> task = TaskManager.getInstance().getTaskById(resId);
        String jsonString = uspMsg.getString(39);

        // Every builder in this class sets a result type. This branch serves a task without one:
        // it is completed with a null result and nothing is synced locally.
        TypeReference<?> resultsType = task.getTaskInfoEntity().getResultsType();
        if (null == resultsType) {
            // A cancelled task gets neither handleSuccess nor the local database sync below. A
            // reply that arrives after cancellation leaves the local tables as they were.
            if (!task.isCancelled()) {
                task.handleSuccess(errCode, null);
            }
        } else {
            if (!task.isCancelled()) {
                Object results = JSON.parseObject(jsonString, resultsType);
                Rule ruleResult = null;
                // A single rule reply is converted to the app-side Rule before the task sees it.
                // ruleResult stays null for any other shape, and the SINGLE_QUERY, CREATE and EDIT
                // handlers treat that null as nothing to store.
                if (results instanceof RuleInteractiveNA) {
                    RuleInteractiveNA ruleInteractiveNA = (RuleInteractiveNA) results;
                    ruleResult = RuleConvertUtil.convertRuleInteractiveNAtoRule(ruleInteractiveNA);
                    task.handleSuccess(errCode, ruleResult);
                } else if (results instanceof List) {
                    ArrayList listTo = (ArrayList) results;
                    // Only a non-empty list whose first item is a RuleInteractiveNA is converted
                    // item by item. An empty list, or a list of another type such as the run
                    // reply's RuleResponseEntity list, goes to the task as parsed.
                    if (listTo.size() > 0 && (listTo.get(0) instanceof RuleInteractiveNA)) {
                        ArrayList<Rule> rules = new ArrayList<>();
                        for (RuleInteractiveNA next : ((ArrayList<RuleInteractiveNA>) listTo)) {
                            ruleResult = RuleConvertUtil.convertRuleInteractiveNAtoRule(next);
                            rules.add(ruleResult);
                        }
                        task.handleSuccess(errCode, rules);
                    } else {
                        task.handleSuccess(errCode, results);
                    }
                } else {
                    task.handleSuccess(errCode, results);
                }

                // handleSuccess has already run, so task listeners are notified before the local
                // tables change. The EventBus events posted by the handlers below come after the
                // database writes.
                int requestType = task.getTaskInfoEntity().getRequestType();
                LogUtil.d(TAG, "requestType = " + requestType);
                switch (requestType) {
                    case RULE_REQUEST_TYPE_QUERY_RULE:
                        // The raw parsed list is passed here, not the converted list, and the
                        // handler converts each item again.
                        handleDatabaseAfterRuleQueryDone(results);
                        break;
                    case RULE_REQUEST_TYPE_QUERY_SINGLE_RULE:
                        // For CREATE, EDIT and SINGLE_QUERY the handlers receive the converted
                        // Rule. The DELETE handler gets the task itself because the rule id lives
                        // in its tag.
                        handleDatabaseAfterRuleSingleQueryDone(ruleResult);
                        break;
                    case RULE_REQUEST_TYPE_CREATE_RULE:
                        handleDatabaseAfterRuleCreateDone(ruleResult);
                        break;
                    case RULE_REQUEST_TYPE_EDIT_RULE:
                        handleDatabaseAfterRuleUpdateDone(ruleResult);
                        break;
                    case RULE_REQUEST_TYPE_DELETE_RULE:
                        handleDatabaseAfterRuleDelDone(task);
                        break;
                    case RULE_REQUEST_TYPE_BATCH_INACTIVE_RULE:
                        handleDatabaseAfterRuleInactiveDone(results);
                        break;
                    case RULE_REQUEST_TYPE_BATCH_ACTIVE_RULE:
                        handleDatabaseAfterRuleActiveDone(results);
                        break;
                    default:
                        break;
                }
            }
        }
    }


    private void handleDatabaseAfterRuleQueryDone(Object results) {
        // All four rule tables are cleared before the null check. A reply that parses to null
        // therefore leaves the local store empty and posts no event.
        deleteAllRuleFromDB();
        if (results == null) {
            LogUtil.e(TAG, "handleDatabaseAfterRuleQueryDone, result is null");
            return;
        }
        ArrayList<Rule> ruleList = new ArrayList<>();
        // Unchecked cast that relies on queryRule's result type. An empty reply list leaves the
        // tables empty and posts EventQueryRulesDone with an empty list.
        List<RuleInteractiveNA> ruleLists = (List<RuleInteractiveNA>) results;
        for (RuleInteractiveNA r : ruleLists) {
            Rule ruleResult = RuleConvertUtil.convertRuleInteractiveNAtoRule(r);
            insertRuleToDB(ruleResult);
            ruleList.add(ruleResult);
        }
        // The event carries the same Rule objects that were just inserted, so subscribers get the
        // server's current set without querying the database.
        EventBus.getDefault().post(new EventQueryRulesDone(ruleList));
    }

    private void handleDatabaseAfterRuleSingleQueryDone(Rule results) {
        if (results == null) {
            LogUtil.e(TAG, "handleDatabaseAfterRuleSingleQueryDone, result is null");
            return;
        }
        Rule rule = results;
        // insertRuleToDB does not remove existing condition, action or notification rows. Deleting
        // first clears the old child rows for this id before the fresh copy is written. The
        // deletion also removes the rule's sorting entry.
        deleteRuleFromDB(rule.getId());
        insertRuleToDB(rule);
        EventBus.getDefault().post(new EventQueryUpdatedRuleDone(results));
    }

    /**
     * A created rule is new locally, so it is inserted without a prior delete. The event is posted
     * only after the rows are written.
     */
    private void handleDatabaseAfterRuleCreateDone(Rule results) {
        if (results == null) {
            LogUtil.e(TAG, "handleDatabaseAfterRuleCreateDone, result is null");
            return;
        }
        Rule rule = results;
        insertRuleToDB(rule);
        EventBus.getDefault().post(new EventCreateRuleDone(rule));
    }

    /**
     * Editing goes through updateRuleToDB, which deletes and re-inserts the rule. The event comes
     * after both steps.
     */
    private void handleDatabaseAfterRuleUpdateDone(Rule results) {
        if (results == null) {
            LogUtil.e(TAG, "handleDatabaseAfterRuleUpdateDone, result is null");
            return;
        }
        Rule rule = results;
        updateRuleToDB(rule);
        EventBus.getDefault().post(new EventEditRuleDone(rule));
    }

    private void handleDatabaseAfterRuleDelDone(Task<?> task) {
        int ruleId = -1;
        Object tag = task.getTaskInfoEntity().getTag();
        if (null != tag) {
            // The tag was stored as an Integer by deleteRule, so the cast unboxes the deleted rule
            // id.
            ruleId = (Integer) task.getTaskInfoEntity().getTag();
        }
        if (ruleId != -1) {
            deleteRuleFromDB(ruleId);
        }
        // The event is posted even when no id was found, in which case it carries -1.
        EventBus.getDefault().post(new EventDeleteRuleDone(ruleId));
    }

    /**
     * Only a RuleActiveBodyEntity result is handled. Any other non-null result returns without a
     * database change or an event.
     */
    private void handleDatabaseAfterRuleInactiveDone(Object results) {
        if (results == null) {
            LogUtil.e(TAG, "handleDatabaseAfterRuleInactiveDone, result is null");
            return;
        }
        if (results instanceof RuleActiveBodyEntity) {
            RuleActiveBodyEntity body = (RuleActiveBodyEntity) results;
            // Example under "Partial OK": responses for scene "3" with no response object and
            // scene "8" with an errorCode give success [3] and fail [8]. Only rule 3 is then
            // marked inactive locally.
            String responseResultCode = body.getResult().getResultCode();
            List<RuleActiveResponseEntity> responses = body.getResponses();
            EventBatchInactiveRuleDone event = new EventBatchInactiveRuleDone();
            List<Integer> allInactiveSuccessRuleList = new ArrayList<>();
            // On "OK" every scene in the responses counts as inactivated; on "Partial OK" a scene
            // counts as failed when it has a response with an error code or description. Any other
            // result code leaves both lists empty and the event has no ids.
            if (RuleServiceImpl.RULE_BATCH_OPERATE_RULE_STATUS_IS_ALL_RIGHT.equals(responseResultCode)) {
                // 所有规则非激活成功
                event.setIsAllInactiveSuccess(true);
                // sceneId arrives as a string and is converted with Integer.parseInt. A
                // non-numeric id throws NumberFormatException, which is not caught here.
                for (RuleActiveResponseEntity response : responses) {
                    allInactiveSuccessRuleList.add(Integer.parseInt(response.getSceneId()));
                }
                event.setSuccessInactiveRuleIds(allInactiveSuccessRuleList);
            } else if (RuleServiceImpl.RULE_BATCH_OPERATE_RULE_STATUS_IS_PARTIAL_RIGHT.equals(responseResultCode)) {
                // 有规则非激活成功,有规则非激活失败
                event.setIsAllInactiveSuccess(false);
                List<Integer> partialInactiveFailRuleList = new ArrayList<>();
                for (RuleActiveResponseEntity response : responses) {
                    // An entry with no response object succeeded, as on the activate path.
                    // 规则非激活成功，errorCode和errorDesc一定为null
                    if (response.getResponse() != null && (response.getResponse().getErrorCode() != null
                            || response.getResponse().getErrorDesc() != null)) {
                        partialInactiveFailRuleList.add(Integer.parseInt(response.getSceneId()));
                    } else {
                        allInactiveSuccessRuleList.add(Integer.parseInt(response.getSceneId()));
                    }
                }
                event.setSuccessInactiveRuleIds(allInactiveSuccessRuleList);
                event.setFailInactiveRuleIds(partialInactiveFailRuleList);
            }
            // Only ids counted as successful are marked inactive locally, and failed ones keep
            // their stored status. The update runs before the post, so subscribers that read the
            // database see the new status.
            refreshDbAfterInactiveRuleDone(allInactiveSuccessRuleList);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Sets status to inactive, one UPDATE per id, with the status and id passed as bound string
     * parameters. The loop is inside the try, so an SQLException stops the remaining updates.
     */
    private void refreshDbAfterInactiveRuleDone(List<Integer> allInactiveSuccessRuleList) {
        try {
            RuleDao ruleDao = DatabaseHelper.getHelper(mContext).getRuleDao();
            for (int ruleId : allInactiveSuccessRuleList) {
                ruleDao.updateRaw("UPDATE t_rule SET status = ? WHERE ruleId = ?", new String[] { RULE_STATUS_IS_INACTIVE, ruleId + "" });
            }
        } catch (SQLException e) {
            LogUtil.e(TAG, "refreshDbAfterInactiveRuleDone, SQLException " + e.getLocalizedMessage());
        }
    }

    /**
     * Same outline as the inactivate handler. Under "Partial OK", though, any response entry that
     * has a response object counts as failed, even when its errorCode and errorDesc are both null.
     * A result code other than "OK" or "Partial OK" leaves both lists empty.
     */
    private void handleDatabaseAfterRuleActiveDone(Object results) {
        if (results == null) {
            LogUtil.e(TAG, "handleDatabaseAfterRuleActiveDone, result is null");
            return;
        }
        RuleActiveBodyEntity body = null;
        if (results instanceof RuleActiveBodyEntity) {
            body = (RuleActiveBodyEntity) results;
        }
        if (body == null) {
            return;
        }
        // Example under "OK": responses for scenes "2" and "6" make both successful. The event
        // gets isAllActiveSuccess true and ids [2, 6], and both rows are set to active.
        String responseResultCode = body.getResult().getResultCode();
        List<RuleActiveResponseEntity> responses = body.getResponses();
        EventBatchActiveRuleDone event = new EventBatchActiveRuleDone();
        List<Integer> allActiveSuccessRuleList = new ArrayList<>();
        if (RuleServiceImpl.RULE_BATCH_OPERATE_RULE_STATUS_IS_ALL_RIGHT.equals(responseResultCode)) {
            // 所有规则激活成功
            event.setIsAllActiveSuccess(true);
            for (RuleActiveResponseEntity response : responses) {
                allActiveSuccessRuleList.add(Integer.parseInt(response.getSceneId()));
            }
            event.setSuccessActiveRuleIds(allActiveSuccessRuleList);
        } else if (RuleServiceImpl.RULE_BATCH_OPERATE_RULE_STATUS_IS_PARTIAL_RIGHT.equals(responseResultCode)) {
            // 有规则激活成功,有规则激活失败
            event.setIsAllActiveSuccess(false);
            List<Integer> partialActiveFailRuleList = new ArrayList<>();
            for (RuleActiveResponseEntity response : responses) {
                if (response.getResponse() == null) {
                    allActiveSuccessRuleList.add(Integer.parseInt(response.getSceneId()));
                } else {
                    partialActiveFailRuleList.add(Integer.parseInt(response.getSceneId()));
                }
            }
            event.setSuccessActiveRuleIds(allActiveSuccessRuleList);
            event.setFailActiveRuleIds(partialActiveFailRuleList);
        }
        // Only the successful ids are written, before the event is posted, so the stored status
        // matches what the event reports.
        refreshDbAfterActiveRuleDone(allActiveSuccessRuleList);
        EventBus.getDefault().post(event);
    }

    /**
     * Same as refreshDbAfterInactiveRuleDone but writes the active status. An SQLException
     * likewise stops the rest of the loop.
     */
    private void refreshDbAfterActiveRuleDone(List<Integer> allActiveSuccessRuleList) {
        try {
            RuleDao ruleDao = DatabaseHelper.getHelper(mContext).getRuleDao();
            for (int ruleId : allActiveSuccessRuleList) {
                ruleDao.updateRaw("UPDATE t_rule SET status = ? WHERE ruleId = ?", new String[] { RULE_STATUS_IS_ACTIVE, ruleId + "" });
            }
        } catch (SQLException e) {
            LogUtil.e(TAG, "refreshDbAfterActiveRuleDone, SQLException " + e.getLocalizedMessage());
        }
    }
    
    /**
     * Replacing a rule means deleting all its rows and then inserting the new copy. A null rule is
     * logged and nothing is touched.
     */
    private void updateRuleToDB(Rule ruleEntity) {
        if (ruleEntity == null) {
            LogUtil.e(TAG, "updateRuleToDB, RuleEntity is null");
            return;
        }
        deleteRuleFromDB(ruleEntity.getId());
        insertRuleToDB(ruleEntity);
    }

    private void deleteRuleFromDB(int ruleId) {
        try {
            // The rule row is removed by primary key using the rule id. queryRuleByIdFromBD reads
            // rows back with queryForId on the same id.
            DatabaseHelper.getHelper(mContext).getRuleDao().deleteById(ruleId);

            RuleConditionDao ruleConditionDao = DatabaseHelper.getHelper(mContext).getRuleConditionDao();
            DeleteBuilder<RuleCondition, Integer> ruleConditionDeleteBuilder = ruleConditionDao.deleteBuilder();
            ruleConditionDeleteBuilder.where().eq("ruleId", ruleId);
            ruleConditionDeleteBuilder.delete();

            RuleActionDao ruleActionDao = DatabaseHelper.getHelper(mContext).getRuleActionDao();
            DeleteBuilder<RuleAction, Integer> ruleActionDeleteBuilder = ruleActionDao.deleteBuilder();
            ruleActionDeleteBuilder.where().eq("ruleId", ruleId);
            ruleActionDeleteBuilder.delete();

            RuleNotificationDao ruleNotificationDao = DatabaseHelper.getHelper(mContext).getRuleNotificationDao();
            DeleteBuilder<RuleNotification, Integer> ruleNotificationDBDeleteBuilder = ruleNotificationDao.deleteBuilder();
            ruleNotificationDBDeleteBuilder.where().eq("ruleId", ruleId);
            ruleNotificationDBDeleteBuilder.delete();
            
            // 数据库排序信息中删除这个规则
            BaseService baseService = (BaseService)ServiceManager.getInstance().getService("Base");
            // Type 2 and the id as text select this rule's entry in the shared sorting data. All
            // deletes sit in one try, so an SQLException in any earlier step also skips this
            // removal.
            baseService.deleteSortingRule(2, ruleId + "");
        } catch (SQLException e) {
            LogUtil.e(TAG, "deleteRuleFromDB failed! SQLException " + e.getLocalizedMessage());
        }
    }

    /**
     * Deletes every row of the rule, action, condition and notification tables, with no filter.
     * Unlike deleteRuleFromDB it does not touch the sorting data.
     */
    private void deleteAllRuleFromDB() {
        try {
            RuleDao ruleDao = DatabaseHelper.getHelper(mContext).getRuleDao();
            DeleteBuilder<com.huawei.smarthome.service.base.db.bean.Rule, Integer> ruleDeleteBuilder = ruleDao.deleteBuilder();
            ruleDeleteBuilder.delete();

            RuleActionDao ruleActionDao = DatabaseHelper.getHelper(mContext).getRuleActionDao();
            DeleteBuilder<RuleAction, Integer> ruleActionDeleteBuilder = ruleActionDao.deleteBuilder();
            ruleActionDeleteBuilder.delete();

            RuleConditionDao ruleConditionDao = DatabaseHelper.getHelper(mContext).getRuleConditionDao();
            DeleteBuilder<RuleCondition, Integer> ruleConditionDeleteBuilder = ruleConditionDao.deleteBuilder();
            ruleConditionDeleteBuilder.delete();

            RuleNotificationDao ruleNotificationDao = DatabaseHelper.getHelper(mContext).getRuleNotificationDao();
            DeleteBuilder<RuleNotification, Integer> ruleNotificationDBDeleteBuilder = ruleNotificationDao.deleteBuilder();
            ruleNotificationDBDeleteBuilder.delete();
            
        } catch (SQLException e) {
            LogUtil.e(TAG, "deleteAllRuleFromDB failed! SQLException " + e.getLocalizedMessage());
        }
    }

    @Override
    public List<Rule> queryRulesFromDB() {
        // 返回值置空
        List<Rule> ruleEntityList = new ArrayList<>();
        // 从数据库中查询
        try {
            RuleDao ruleDao = DatabaseHelper.getHelper(mContext).getRuleDao();
            List<com.huawei.smarthome.service.base.db.bean.Rule> rules = ruleDao.queryForAll();
            // Returns an empty list, never null, both when there are no rules and when a query
            // fails.
            if (rules == null || rules.isEmpty()) {
                return ruleEntityList;
            }
            for (com.huawei.smarthome.service.base.db.bean.Rule rule : rules) {
                int ruleId = rule.getRuleId();
                // Actions, notifications and conditions are read per rule id. Each helper returns
                // null when the rule has none, so those fields can be null on the returned Rule.
                Rule ruleEntity = initRuleEntityByRule(rule);
                ruleEntity.setTypedActions(getRuleActionableListFromDB(ruleId));
                ruleEntity.setNotifies(getRuleNotificationListFromDB(ruleId));
                ruleEntity.setTypedConditions(getRuleConditionableListFromDB(ruleId));
                ruleEntityList.add(ruleEntity);
            }
            return ruleEntityList;
        } catch (SQLException e) {
            LogUtil.e(TAG, "queryRulesFromDB failed! SQLException " + e.getLocalizedMessage());
            return new ArrayList<>();
        }
    }

    private Rule initRuleEntityByRule(com.huawei.smarthome.service.base.db.bean.Rule rule) {
        Rule ruleEntity = new Rule();
        ruleEntity.setDescription(rule.getDescription());
        ruleEntity.setId(rule.getRuleId());
        ruleEntity.setImageIndex(rule.getImageIndex());
        ruleEntity.setName(rule.getName());
        ruleEntity.setStatus(rule.getStatus());
        ruleEntity.setType(rule.getType());
        ruleEntity.setTimezoneID(rule.getTimezoneID());
        ruleEntity.setMatchNow(rule.getMatchNow());
        // A time range object is always attached, even when every time column is empty. The week
        // column "1;2;3" becomes [1, 2, 3], and a null week leaves the days null.
        RuleTimeRange ruleTimerEntity = new RuleTimeRange();
        ruleTimerEntity.setStartTime(rule.getStartTime());
        ruleTimerEntity.setEndTime(rule.getEndTime());
        ruleTimerEntity.setType(rule.getTimeType());
        ruleTimerEntity.setDaysOfWeek(getRepeatDaysInt(rule.getWeek()));
        ruleEntity.setTimeRange(ruleTimerEntity);
        // Trigger sources and the group expression are stored as JSON text by saveRuleTimer and
        // parsed back into beans here.
        ruleEntity.setTriggerSources(DatabaseUtil.getListFromString(rule.getTriggerSourcesString(), RuleTriggerSource.class));
        ruleEntity.setGroupExpress(DatabaseUtil.getEntityFromString(rule.getGroupExpressString(), RuleGroupExpress.class));
        // The filter edits this rule's lists in place. Its boolean result is not used here.
        filterRuleInvalidElements(ruleEntity);
        return ruleEntity;

    }

    /**
     * 过滤查询规则出来的时候, 规则无效的条件去除掉
     * @param ruleEntity 从数据库查询的规则
     * @return true: 有过滤掉的元素
     */
    private boolean filterRuleInvalidElements(Rule ruleEntity) {
        // Returns false without changes when the rule has no group expression or no group
        // elements. In that case trigger sources and typed conditions are not filtered either.
        if (ruleEntity == null || ruleEntity.getGroupExpress() == null || ruleEntity.getGroupExpress().getGroupElements() == null) {
            LogUtil.d(TAG, "filterRuleInvalidElements getGroupExpress is NULL");
            return false;
        }
        boolean hasFilteredElements = false;
        List<RuleGroupElement> groupElements = ruleEntity.getGroupExpress().getGroupElements();
        for (RuleGroupElement groupElement : groupElements) {
            if (groupElement == null || groupElement.getElements() == null || groupElement.getElements().isEmpty()) {
                LogUtil.d(TAG, "filterRuleInvalidElements groupElement.getElements() is NULL");
                continue;
            }
            // 过滤本群组里面的条件
            for (int i = groupElement.getElements().size() - 1; i >= 0; i--) {
                // The loop walks backwards so that remove(i) shifts only items already visited.
                // Elements [A, B, C] with B missing its deviceId: i=2 keeps C, i=1 removes B, i=0
                // keeps A, leaving [A, C].
                JSONObject conditionEntity = groupElement.getElements().get(i);
                String type = conditionEntity.getString(TYPE);
                if (type != null && type.equals(DEVICE_DATA)) {
                    // The raw element is serialized and parsed again as a device-data condition
                    // just to read its deviceId and serviceId. An empty value in either one
                    // removes the element.
                    RuleDeviceDataCondition ruleDeviceDataCondition = JSON.parseObject(conditionEntity.toJSONString(), RuleDeviceDataCondition.class);
                    if (TextUtils.isEmpty(ruleDeviceDataCondition.getDeviceId()) || TextUtils.isEmpty(ruleDeviceDataCondition.getServiceId())) {
                        // 过滤掉这个条件
                        groupElement.getElements().remove(i);
                        LogUtil.d(TAG, "filterRuleInvalidElements condition:" + conditionEntity);
                        hasFilteredElements = true;
                    }
                }
            }
        }

        // 过滤触发源里的元素
        List<RuleTriggerSource> triggerSources = ruleEntity.getTriggerSources();
        if (triggerSources != null && !triggerSources.isEmpty()) {
            int length = triggerSources.size();
            // Also walks backwards. A null trigger source, or one with an empty trigger type, is
            // removed.
            for (int i = length - 1; i >= 0; i--) {
                RuleTriggerSource triggerSource = triggerSources.get(i);
                if (triggerSource == null || TextUtils.isEmpty(triggerSource.getTriggerType())) {
                    triggerSources.remove(i);
                    LogUtil.d(TAG, "filterRuleInvalidElements triggerSource:" + triggerSource);
                    hasFilteredElements = true;
                }
            }
        }

        // 过滤条件
        List<RuleConditionable> conditions = ruleEntity.getTypedConditions();
        if (conditions != null && !conditions.isEmpty()) {
            for (int i = conditions.size() - 1; i >= 0; i--) {
                RuleConditionable conditionEntity = conditions.get(i);
                String typeCondition = conditionEntity.getType();
                if (DEVICE_DATA.equals(typeCondition)) {
                    // The cast depends on every DEVICE_DATA entry being a RuleDeviceDataCondition,
                    // which is how getRuleConditionableListFromDB builds them.
                    RuleDeviceDataCondition ruleDeviceCondition = (RuleDeviceDataCondition) conditionEntity;
                    if (TextUtils.isEmpty(ruleDeviceCondition.getDeviceId()) || TextUtils.isEmpty(ruleDeviceCondition.getServiceId())) {
                        conditions.remove(i);
                        LogUtil.d(TAG, "filterRuleInvalidElements condition:" + conditionEntity);
                        hasFilteredElements = true;
                    }
                }
            }
        }

        if (hasFilteredElements) {
            LogUtil.d(TAG, "filterRuleInvalidElements hasFilteredElements:true, ruleId:" + ruleEntity.getId());
        }
        return hasFilteredElements;
    }

    /**
     * 从数据库获取ruleNotification
     * @param ruleId ruleId
     * @return 通知
     */
    private List<com.huawei.smarthome.service.rule.bean.RuleNotification> getRuleNotificationListFromDB(int ruleId) {
        RuleNotificationDao ruleNotificationDao = DatabaseHelper.getHelper(mContext).getRuleNotificationDao();
        try {
            // Returns null, not an empty list, when the rule has no notifications or the query
            // fails. Callers store that null on the Rule as it is.
            List<RuleNotification> ruleNotifications = ruleNotificationDao.queryBuilder().where().eq("ruleId", ruleId).query();
            if (ruleNotifications == null || ruleNotifications.isEmpty()) {
                return null;
            }

            List<com.huawei.smarthome.service.rule.bean.RuleNotification> ruleNotificationEntityList = new ArrayList<>();

            for (RuleNotification ruleNotification : ruleNotifications) {
                com.huawei.smarthome.service.rule.bean.RuleNotification ruleNotificationEntity
                        = new com.huawei.smarthome.service.rule.bean.RuleNotification();
                ruleNotificationEntity.setTitle(ruleNotification.getTitle());
                ruleNotificationEntity.setPhone(ruleNotification.getPhone());
                ruleNotificationEntity.setPush(ruleNotification.getPush());
                ruleNotificationEntity.setEmail(ruleNotification.getEmail());
                ruleNotificationEntity.setAccountId(ruleNotification.getAccountId());
                ruleNotificationEntityList.add(ruleNotificationEntity);
            }
            return ruleNotificationEntityList;
        } catch (SQLException e) {
            LogUtil.e(TAG, "getRuleNotificationListFromDB failed! SQLException " + e.getMessage());
            return null;
        }
    }

    private List<RuleActionable> getRuleActionableListFromDB(int ruleId) {
        RuleActionDao ruleActionDao = DatabaseHelper.getHelper(mContext).getRuleActionDao();
        try {
            List<RuleAction> ruleActionList = ruleActionDao.queryBuilder().where().eq("ruleId", ruleId).query();
            if (ruleActionList == null || ruleActionList.isEmpty()) {
                return null;
            }
            List<RuleActionable> ruleActionEntityList = new ArrayList<>();

            for (RuleAction ruleAction : ruleActionList) {
                // The message body was saved as JSON text and is parsed back into a fastjson
                // JSONObject.
                JSONObject messageBody = JSONObject.parseObject(ruleAction.getMessageBody());
                com.huawei.smarthome.service.rule.bean.RuleAction ruleActionEntity = new com.huawei.smarthome.service.rule.bean.RuleAction();
                ruleActionEntity.setMessageType(ruleAction.getMessageType());
                ruleActionEntity.setMessageBody(messageBody);

                ruleActionEntity.setDeviceId(ruleAction.getDeviceId());
                ruleActionEntity.setServiceId(ruleAction.getServiceId());
                ruleActionEntity.setServiceType(ruleAction.getServiceType());
                ruleActionEntityList.add(ruleActionEntity);
            }
            return ruleActionEntityList;
        } catch (SQLException e) {
            LogUtil.e(TAG, "getRuleActionableListFromDB failed! SQLException " + e.getLocalizedMessage());
            return null;
        }
    }

    private List<RuleConditionable> getRuleConditionableListFromDB(int ruleId) {
        RuleConditionDao ruleConditionDao = DatabaseHelper.getHelper(mContext).getRuleConditionDao();
        try {
            List<RuleCondition> ruleConditionList = ruleConditionDao.queryBuilder().where().eq("ruleId", ruleId).query();
            if (ruleConditionList == null || ruleConditionList.isEmpty()) {
                return null;
            }
            List<RuleConditionable> ruleConditionEntityList = new ArrayList<>();
            String conditionType;
            for (RuleCondition ruleCondition : ruleConditionList) {
                conditionType = ruleCondition.getType();
                // The type string picks the subclass to rebuild. Rows with any other type are
                // skipped, so the returned list can be shorter than the rows read.
                switch (conditionType) {
                    case DEVICE_DATA: {
                        RuleDeviceDataCondition ruleDeviceDataCondition = new RuleDeviceDataCondition();
                        ruleDeviceDataCondition.setType(DEVICE_DATA);
                        ruleDeviceDataCondition.setDeviceId(ruleCondition.getDeviceId());
                        ruleDeviceDataCondition.setServiceId(ruleCondition.getServiceId());
                        ruleDeviceDataCondition.setServiceType(ruleCondition.getServiceType());
                        ruleDeviceDataCondition.setProperty(ruleCondition.getProperty());
                        ruleDeviceDataCondition.setOperator(ruleCondition.getOperator());
                        ruleDeviceDataCondition.setRightValue(ruleCondition.getRightValue());
                        ruleDeviceDataCondition.setDuration(ruleCondition.getDuration());
                        ruleConditionEntityList.add(ruleDeviceDataCondition);
                    }
                    break;
                    case DAILY_TIMER: {
                        RuleDailyTimerCondition ruleDailyTimerCondition = new RuleDailyTimerCondition();
                        ruleDailyTimerCondition.setType(ruleCondition.getType());
                        ruleDailyTimerCondition.setTime(ruleCondition.getTime());
                        // A stored "1;3;5" becomes [1, 3, 5]. A null or empty result leaves the
                        // condition's days unset.
                        List<Integer> ruleDailyRepeatDaysInt = getRepeatDaysInt(ruleCondition.getDaysOfWeek());
                        if (ruleDailyRepeatDaysInt != null && !ruleDailyRepeatDaysInt.isEmpty()) {
                            ruleDailyTimerCondition.setDaysOfWeek(ruleDailyRepeatDaysInt);
                        }
                        ruleConditionEntityList.add(ruleDailyTimerCondition);
                    }
                    break;
                    // For a cycle timer the time range is rebuilt from its own columns on the
                    // condition row, separate from the rule row's time range.
                    case CYCLE_TIMER: {
                        RuleCycleTimerCondition ruleCycleTimerCondition = new RuleCycleTimerCondition();
                        ruleCycleTimerCondition.setType(ruleCondition.getType());
                        ruleCycleTimerCondition.setRegularityLen(ruleCondition.getRegularityLen());
                        RuleTimeRange ruleTimeRange = new RuleTimeRange();
                        ruleTimeRange.setType(ruleCondition.getTimeType());
                        ruleTimeRange.setStartTime(ruleCondition.getStartTime());
                        ruleTimeRange.setEndTime(ruleCondition.getEndTime());
                        List<Integer> ruleCycleRepeatDaysInt = getRepeatDaysInt(ruleCondition.getDaysOfWeek());
                        if (ruleCycleRepeatDaysInt != null && !ruleCycleRepeatDaysInt.isEmpty()) {
                            ruleTimeRange.setDaysOfWeek(ruleCycleRepeatDaysInt);
                        }
                        ruleCycleTimerCondition.setTimeRange(ruleTimeRange);
                        ruleConditionEntityList.add(ruleCycleTimerCondition);
                    }
                    break;
                    default:
                        break;
                }
            }
            return ruleConditionEntityList;
        } catch (SQLException e) {
            LogUtil.e(TAG, "getRuleConditionableListFromDB failed! SQLException " + e.getLocalizedMessage());
            return null;
        }
    }

    private void insertRuleToDB(Rule rule) {
        if (rule == null) {
            LogUtil.e(TAG, "insertRuleToDB " + "Rule is null or its menu rule type");
            return;
        }
        int ruleId = rule.getId();
        List<RuleActionable> actions = rule.getTypedActions();
        List<com.huawei.smarthome.service.rule.bean.RuleNotification> notifications = rule.getNotifies();
        List<RuleConditionable> conditions = rule.getTypedConditions();
        // The rule row is written first, then actions, notifications and conditions, each keyed by
        // the same rule id. Each save catches its own SQLException, so one failing table does not
        // stop the others.
        saveRuleTimer(rule);
        saveRuleActionableList(actions, ruleId);
        saveRuleNotifications(notifications, ruleId);
        saveRuleConditionableList(conditions, ruleId);
    }

    private void saveRuleTimer(Rule rule) {
        com.huawei.smarthome.service.base.db.bean.Rule ruleEntity = new com.huawei.smarthome.service.base.db.bean.Rule();
        ruleEntity.setImageIndex(rule.getImageIndex());
        ruleEntity.setName(rule.getName());
        ruleEntity.setRuleId(rule.getId());
        ruleEntity.setType(rule.getType());
        ruleEntity.setStatus(rule.getStatus());
        ruleEntity.setTimezoneID(rule.getTimezoneID());
        ruleEntity.setMatchNow(rule.getMatchNow());
        // The home id is taken at save time from the device proxy, not from the reply.
        ruleEntity.setHomeId(getHomeId());
        ruleEntity.setDescription(rule.getDescription());
        // Trigger sources and the group expression are kept as JSON text columns. A null list or
        // object stores null, and initRuleEntityByRule reverses this when reading.
        ruleEntity.setTriggerSourcesString(rule.getTriggerSources() == null ? null
                : JSON.toJSONString(rule.getTriggerSources(), SerializerFeature.DisableCircularReferenceDetect));
        ruleEntity.setGroupExpressString(rule.getGroupExpress() == null ? null
                : JSON.toJSONString(rule.getGroupExpress(), SerializerFeature.DisableCircularReferenceDetect));
        RuleTimeRange ruleTimerEntity = rule.getTimeRange();
        // Without a time range the time columns and week are left unset. With one, [1, 3, 5] is
        // stored as "1;3;5".
        if (ruleTimerEntity != null) {
            ruleEntity.setTimeType(ruleTimerEntity.getType());
            ruleEntity.setEndTime(ruleTimerEntity.getEndTime());
            ruleEntity.setStartTime(ruleTimerEntity.getStartTime());
            ruleEntity.setWeek(getRepeatDayString(ruleTimerEntity.getDaysOfWeek()));
        }
        try {
            // createOrUpdate keys on the rule id, so saving a rule id that already exists updates
            // that row instead of failing.
            DatabaseHelper.getHelper(mContext).getRuleDao().createOrUpdate(ruleEntity);
        } catch (SQLException e) {
            LogUtil.e(TAG, "saveRuleTimer SQLException " + e.getLocalizedMessage());
        }
    }

    private void saveRuleActionableList(List<RuleActionable> ruleActionEntityList, int ruleId) {
        if (ruleActionEntityList == null || ruleActionEntityList.isEmpty()) {
            LogUtil.e(TAG, "saveRuleActionableList Input action list is null!");
            return;
        }
        for (RuleActionable ruleActionEntity : ruleActionEntityList) {
            String primaryType = ruleActionEntity.getType();
            // The first entry that is not a RuleAction, or has no type, ends the whole method.
            // Entries before it have already been saved and entries after it are not.
            if (!(ruleActionEntity instanceof com.huawei.smarthome.service.rule.bean.RuleAction) || primaryType == null) {
                LogUtil.e(TAG, "saveRuleActionableList action is null or not contains the key.");
                return;
            }

            // Only DEVICE_CMD actions are stored. Actions of other types pass the check above but
            // are not written.
            if (DEVICE_CMD.equals(primaryType)) {
                com.huawei.smarthome.service.rule.bean.RuleAction ruleAction = (com.huawei.smarthome.service.rule.bean.RuleAction) ruleActionEntity;
                RuleAction action = new RuleAction();
                action.setMessageType(ruleAction.getMessageType());
                action.setRuleId(ruleId);

                action.setDeviceId(ruleAction.getDeviceId());
                action.setServiceId(ruleAction.getServiceId());
                action.setServiceType(ruleAction.getServiceType());

                action.setType(ruleActionEntity.getType());
                JSONObject paraJson = ruleAction.getMessageBody();
                // The body is stored as JSON text, which getRuleActionableListFromDB parses back.
                action.setMessageBody(paraJson.toString());
                try {
                    DatabaseHelper.getHelper(mContext).getRuleActionDao().createOrUpdate(action);
                } catch (SQLException e) {
                    LogUtil.e(TAG, "saveRuleActionableList SQLException ");
                }
            }
        }
    }

    private void saveRuleConditionableList(List<RuleConditionable> conditionTypeEntityList, int ruleId) {
        if (conditionTypeEntityList == null || conditionTypeEntityList.isEmpty()) {
            LogUtil.e(TAG, "saveRuleConditionableList Input condition list is null!");
            return;
        }
        for (RuleConditionable conditionTypeEntity : conditionTypeEntityList) {
            String typeCondition = conditionTypeEntity.getType();
            // As with actions, a condition without a type ends the method, and later conditions in
            // the list are not saved.
            if (typeCondition == null) {
                LogUtil.e(TAG, "saveRuleConditionableList condition not contains the key.");
                return;
            }
            // A row is built for every typed condition. For an unknown type the switch sets
            // nothing else, and the row is still saved with only its rule id.
            RuleCondition ruleCondition = new RuleCondition();
            ruleCondition.setRuleId(ruleId);
            switch (typeCondition) {
                case DEVICE_DATA: {

                    RuleDeviceDataCondition ruleDeviceDataCondition = (RuleDeviceDataCondition) conditionTypeEntity;
                    ruleCondition.setType(ruleDeviceDataCondition.getType());

                    ruleCondition.setDeviceId(ruleDeviceDataCondition.getDeviceId());
                    ruleCondition.setServiceId(ruleDeviceDataCondition.getServiceId());
                    ruleCondition.setServiceType(ruleDeviceDataCondition.getServiceType());

                    ruleCondition.setProperty(ruleDeviceDataCondition.getProperty());
                    ruleCondition.setOperator(ruleDeviceDataCondition.getOperator());
                    ruleCondition.setRightValue(ruleDeviceDataCondition.getRightValue());
                    ruleCondition.setDuration(ruleDeviceDataCondition.getDuration());
                    ruleCondition.setTrigger(ruleDeviceDataCondition.getTrigger());
                    ruleCondition.seteValidTime(ruleDeviceDataCondition.getEValidTime());
                }
                break;
                case DAILY_TIMER: {
                    RuleDailyTimerCondition ruleDailyTimerCondition = (RuleDailyTimerCondition) conditionTypeEntity;
                    ruleCondition.setType(ruleDailyTimerCondition.getType());
                    ruleCondition.setTime(ruleDailyTimerCondition.getTime());
                    String repeatDayString = getRepeatDayString(ruleDailyTimerCondition.getDaysOfWeek());
                    ruleCondition.setDaysOfWeek(repeatDayString == null ? null : repeatDayString);

                }
                break;
                case CYCLE_TIMER: {
                    RuleCycleTimerCondition ruleCycleTimerCondition = (RuleCycleTimerCondition) conditionTypeEntity;

                    ruleCondition.setType(ruleCycleTimerCondition.getType());
                    RuleTimeRange ruleTimeRange = ruleCycleTimerCondition.getTimeRange();
                    ruleCondition.setTimeType(ruleTimeRange == null ? null : ruleTimeRange.getType());
                    ruleCondition.setStartTime(ruleTimeRange == null ? null : ruleTimeRange.getStartTime());
                    ruleCondition.setEndTime(ruleTimeRange == null ? null : ruleTimeRange.getEndTime());

                    ruleCondition.setDaysOfWeek(ruleTimeRange == null ? null
                            : (ruleTimeRange.getDaysOfWeek() == null ? null : getRepeatDayString(ruleTimeRange.getDaysOfWeek())));
                    ruleCondition.setRegularityLen(ruleCycleTimerCondition.getRegularityLen());
                }
                break;
                default:
                    break;
            }

            try {
                // Each condition row is written on its own, so an SQLException on one is logged
                // and the loop goes on with the next.
                DatabaseHelper.getHelper(mContext).getRuleConditionDao().createOrUpdate(ruleCondition);
            } catch (SQLException e) {
                LogUtil.e(TAG, "saveRuleConditions SQLException " + e.getLocalizedMessage());
            }
        }
    }

    private void saveRuleNotifications(List<com.huawei.smarthome.service.rule.bean.RuleNotification> ruleNotificationEntityList, int ruleId) {
        if (ruleNotificationEntityList == null || ruleNotificationEntityList.isEmpty()) {
            LogUtil.e(TAG, "saveRuleNotifications Input notification list is null!");
            return;
        }
        for (com.huawei.smarthome.service.rule.bean.RuleNotification ruleNotificationEntity : ruleNotificationEntityList) {
            RuleNotification ruleNotification = new RuleNotification();
            // Null entries in the list are skipped and the rest are still saved.
            if (null == ruleNotificationEntity) {
                continue;
            }
            ruleNotification.setAccountId(ruleNotificationEntity.getAccountId());
            ruleNotification.setTitle(ruleNotificationEntity.getTitle());
            ruleNotification.setEmail(ruleNotificationEntity.getEmail());
            ruleNotification.setPhone(ruleNotificationEntity.getPhone());
            ruleNotification.setPush(ruleNotificationEntity.getPush());
            ruleNotification.setRuleId(ruleId);
            try {
                DatabaseHelper.getHelper(mContext).getRuleNotificationDao().createOrUpdate(ruleNotification);
            } catch (SQLException e) {
                LogUtil.e(TAG, "saveRuleNotifications SQLException " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Joins the days with ";": [1, 3, 5] becomes "1;3;5" and [4] becomes "4". A null or empty list
     * returns null, which leaves the week or days column null.
     */
    private String getRepeatDayString(List<Integer> repeatDays) {
        if (repeatDays == null || repeatDays.isEmpty()) {
            LogUtil.e(TAG, "getRepeatDayString repeatDays is null");
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(repeatDays.get(0)).append("");
        int size = repeatDays.size();
        for (int i = 1; i < size; i++) {
            sb.append(";").append("").append(repeatDays.get(i));
        }
        return sb.toString();
    }

    /**
     * 把“1;2;3;4;5;6”转换成List
     * @param repeatDays 重复日期的字符串, 类似于1;2;3;4;5;6
     * @return 重复日期的List，类似于[1,2,3,4,5,6]
     */
    private List<Integer> getRepeatDaysInt(String repeatDays) {
        if (repeatDays == null) {
            LogUtil.e(TAG, "getRepeatDaysInt repeatDays is null");
            return null;
        }
        List<Integer> resultDays = new ArrayList<>();
        // Each piece goes through Integer.parseInt. A piece that is not an integer, such as the
        // gap in "1;;2", throws NumberFormatException, which this method does not catch.
        String[] repeatDaysArray = repeatDays.split(";");
        for (String repeatDay : repeatDaysArray) {
            resultDays.add(Integer.parseInt(repeatDay));
        }
        return resultDays;
    }

    @Override
    public List<RuleNotification> queryNotification(int ruleId, int accountId) {
        try {
            RuleNotificationDao dao = DatabaseHelper.getHelper(mContext).getRuleNotificationDao();
            // Returns the stored notification rows for this rule and account as they are. Any
            // exception gives an empty list.
            return dao.queryBuilder().where().eq("ruleId", ruleId).and().eq("accountId", accountId).query();
        } catch (Exception e) {
            LogUtil.e(TAG, "queryNotification Exception " + e.getLocalizedMessage());
            return new ArrayList<>();
        }
    }

    /***
     * 查询规则的数量是否为0，不为0返回true，否则返回false
     *
     * @return 存在规则返回true，否则返回false
     */
    @Override
    public boolean hasRules() {
        RuleDao ruleDao = DatabaseHelper.getHelper(mContext).getRuleDao();
        long counts = 0L;
        try {
            // If counting fails, counts stays 0 and the method reports that there are no rules.
            counts = ruleDao.countOf();
        } catch (Exception e) {
            LogUtil.e(TAG, "hasRules error. message=>" + e.getLocalizedMessage());
        }
        return counts != 0 ;
    }

    /**
     * 查询传感器关联的规则数量是否为0，不为0返回true，否则返回false
     * @param deviceType 设备类型
     * @param deviceId 设备ID
     * @return 规则数量是否为0，不为0返回true，否则返回false
     */
    @Override
    public boolean hasRules(String deviceType,String deviceId) {
        // An empty device type or id returns false without querying.
        if (TextUtils.isEmpty(deviceType) || TextUtils.isEmpty(deviceId)) {
            return false;
        }
        RuleConditionDao ruleConditionDao = DatabaseHelper.getHelper(mContext).getRuleConditionDao();
        RuleActionDao ruleActionDao = DatabaseHelper.getHelper(mContext).getRuleActionDao();
        long counts = 0L;
        try {
            // In multi-condition mode conditions live in each rule's group expression JSON, not in
            // the condition table, so every rule row is read and its elements searched for a
            // DEVICE_DATA condition with this device id. The device type is not used in this
            // branch.
            if (mIsMultiCondition) { // 多条件模式
                RuleDao ruleDao = DatabaseHelper.getHelper(mContext).getRuleDao();

                List<com.huawei.smarthome.service.base.db.bean.Rule> dbRuleList = ruleDao.queryForAll();
                if (dbRuleList == null || dbRuleList.isEmpty()) {
                    return false;
                }

                boolean hasRelativedRules = false;

                for (com.huawei.smarthome.service.base.db.bean.Rule rule : dbRuleList) {
                    // Rules without stored group expression text, or without groups, are skipped.
                    RuleGroupExpress groupExpress = DatabaseUtil.getEntityFromString(rule.getGroupExpressString(), RuleGroupExpress.class);
                    List<RuleGroupElement> groupElements = groupExpress == null ? null : groupExpress.getGroupElements();
                    if (groupElements == null || groupElements.isEmpty()) {
                        continue;
                    }

                    for (RuleGroupElement groupElement : groupElements) {
                        List<JSONObject> conditionEntities = groupElement.getElements();
                        if (conditionEntities == null || conditionEntities.isEmpty()) {
                            continue;
                        }

                        for (JSONObject conditionEntity : conditionEntities) {
                            String type = conditionEntity.getString("type");
                            // Elements of other types are skipped, so only device-data conditions
                            // can match. A device used only in actions does not count here.
                            if (type == null || !type.equals(DEVICE_DATA)) {
                                continue;
                            }

                            RuleDeviceDataCondition ruleDeviceDataCondition = JSON.parseObject(conditionEntity.toJSONString(), RuleDeviceDataCondition.class);
                            String ruleDeviceConditionId = ruleDeviceDataCondition.getDeviceId();
                            if (deviceId.equals(ruleDeviceConditionId)) {
                                counts++;
                                hasRelativedRules = true;
                                // This break ends only the scan of the current group's elements.
                                // Later groups of the same rule can add to counts again. The flag
                                // check after the group loop then stops the search over rules.
                                break;
                            }
                        }
                    }

                    if (hasRelativedRules) {
                        break;
                    }
                }
            } else {
                // Outside multi-condition mode a camera is searched for in stored actions and any
                // other device in stored conditions. Both match on deviceId and count the rows.
                if ("Camera".equals(deviceType)) {
                    QueryBuilder<RuleAction, Integer> ruleActionQueryBuilder = ruleActionDao.queryBuilder();
                    counts = ruleActionQueryBuilder.where().eq("deviceId", deviceId).countOf();
                } else {
                    QueryBuilder<RuleCondition, Integer> ruleConditionQueryBuilder = ruleConditionDao.queryBuilder();
                    counts = ruleConditionQueryBuilder.where().eq("deviceId", deviceId).countOf();
                }
            }

        } catch (Exception e) {
            LogUtil.e(TAG, "hasRules of deviceId " + " error. message=>" + e.getLocalizedMessage());
        }
        return counts != 0 ;
    }

    /**
     * 调整短信通知列表的电话号码
     */
    private void adjustRuleNotificationPhoneNum(Rule rule) {
        // Rewrites each non-null phone number in the rule's notifications in place, using the user
        // proxy's getAdjustedAccount. A null rule or an empty list changes nothing.
        UserServiceProxy userServiceProxy = (UserServiceProxy) ProxyManager.getInstance().getServiceProxy(ProxyManager.USER_SERVICE_PROXY);
        if (rule != null) {
            List<com.huawei.smarthome.service.rule.bean.RuleNotification> notifies = rule.getNotifies();
            if (notifies != null && !notifies.isEmpty()) {
                for (com.huawei.smarthome.service.rule.bean.RuleNotification notify : notifies) {
                    if (notify != null && notify.getPhone() != null) {
                        notify.setPhone(userServiceProxy.getAdjustedAccount(notify.getPhone()));
                    }
                }
            }
        }
    }

    /**
     * 通过ruleId查询
     * @param id ruleid
     * @return 规则
     */
    @Override
    public Rule queryRuleByIdFromBD(int id) {
        Rule ruleEntity = null;
        try {
            // Returns null when no row has this id or the query fails.
            com.huawei.smarthome.service.base.db.bean.Rule rule  = DatabaseHelper.getHelper(mContext).getRuleDao().queryForId(id);
            if (rule != null) {
                int ruleId = rule.getRuleId();
                ruleEntity = initRuleEntityByRule(rule);
                List<RuleActionable> ruleActionEntityListFromDB = getRuleActionableListFromDB(ruleId);
                ArrayList<RuleActionable> actions = new ArrayList<>();
                if (ruleActionEntityListFromDB != null) {
                    for (RuleActionable ruleActionEntity : ruleActionEntityListFromDB) {
                        actions.add(ruleActionEntity);
                    }
                }
                // Unlike queryRulesFromDB, the actions are always set as a list, empty when the
                // rule has none. Notifications and conditions can still be null.
                ruleEntity.setTypedActions(actions);
                ruleEntity.setNotifies(getRuleNotificationListFromDB(ruleId));
                ruleEntity.setTypedConditions(getRuleConditionableListFromDB(ruleId));
            }
            return ruleEntity;
        } catch (SQLException e) {
            LogUtil.e(TAG, "queryRuleByIdFromDB SQLException " + e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * The Base service calls this for every message of MODULE_ID. Message 9 is a server push and
     * goes to parseMqttInfo. Every other message is treated as a reply to a pending task. The
     * method always returns 0.
     */
    private UspSysCb mOnRcvRuleModuleMsg = new UspSysCb() {
        @Override
        public int onRecvMsg(UspMessage uspMsg) {
            LogUtil.d(TAG, "mOnRcvUserModuleMsg msg " + uspMsg.getMsg());
            switch (uspMsg.getMsg()) {
                case 9:
                    parseMqttInfo(uspMsg);
                    break;
                default:
                    parseResponse(uspMsg);
                    break;
            }
            return 0;
        }
    };
}
