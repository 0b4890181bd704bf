/*
 * Turns event JSON received from the server into database rows, EventBus posts and local
 * broadcasts, and works out a camera's latest recording status from stored events. handleEvent is
 * the entry point: it parses an EveryThingEvent, has handleEverythingEvent attach a typed model
 * and save it, posts the record result, then dispatches on the trigger type to the rule, manual,
 * sensor or upgrade handler. Each of those handlers re-parses the same JSON into its own bean.
 * Database writes and most posts happen only when isMqttMsg is true. UI code hands event lists to
 * the save methods, reads them back merged and sorted newest first, and passes them to
 * getLatestRecordTime.
 */
package com.huawei.smarthome.service.event.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.service.base.ServiceManager;
import com.huawei.smarthome.service.base.db.DatabaseHelper;
import com.huawei.smarthome.service.base.db.bean.CloudStorageSpace;
import com.huawei.smarthome.service.base.db.bean.Device;
import com.huawei.smarthome.service.base.db.bean.DeviceEvent;
import com.huawei.smarthome.service.base.db.bean.DeviceRecordingEvent;
import com.huawei.smarthome.service.base.db.bean.DeviceRuleEvent;
import com.huawei.smarthome.service.base.db.bean.EveryThingEvent;
import com.huawei.smarthome.service.base.db.bean.RecordingEvent;
import com.huawei.smarthome.service.base.db.bean.RuleEvent;
import com.huawei.smarthome.service.base.db.dao.itf.CloudStorageSpaceDao;
import com.huawei.smarthome.service.base.proxy.ProxyManager;
import com.huawei.smarthome.service.base.proxy.itf.DeviceServiceProxy;
import com.huawei.smarthome.service.base.proxy.itf.UserServiceProxy;
import com.huawei.smarthome.service.base.utils.LogUtil;
import com.huawei.smarthome.service.device.event.EventDeleteSensor;
import com.huawei.smarthome.service.event.bean.HomeAlterationEventEntity;
import com.huawei.smarthome.service.event.bean.ManualEventEntity;
import com.huawei.smarthome.service.event.bean.RecordingEventData;
import com.huawei.smarthome.service.event.bean.RegularActionEvent;
import com.huawei.smarthome.service.event.bean.RegularConditionEvent;
import com.huawei.smarthome.service.event.bean.RegularEventEntity;
import com.huawei.smarthome.service.event.bean.RuleActionEvent;
import com.huawei.smarthome.service.event.bean.RuleChangeEventEntity;
import com.huawei.smarthome.service.event.bean.RuleConditionEvent;
import com.huawei.smarthome.service.event.bean.RuleEventEntity;
import com.huawei.smarthome.service.event.bean.SensorEventEntity;
import com.huawei.smarthome.service.event.bean.SensorUpgradeEventEntity;
import com.huawei.smarthome.service.event.bean.SimpleCameraRecordInfo;
import com.huawei.smarthome.service.event.bean.StorageEventEntity;
import com.huawei.smarthome.service.event.event.EventCameraRecordStatusChanged;
import com.huawei.smarthome.service.event.event.EventPushDeviceEvent;
import com.huawei.smarthome.service.event.event.EventPushDeviceRecordingEvent;
import com.huawei.smarthome.service.event.event.EventPushDeviceRuleEvent;
import com.huawei.smarthome.service.event.event.EventPushEverythingEvent;
import com.huawei.smarthome.service.event.event.EventPushRecordingEvent;
import com.huawei.smarthome.service.event.event.EventPushRuleEvent;
import com.huawei.smarthome.service.event.event.EventRecordResult;
import com.huawei.smarthome.service.event.itf.EventService;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Static-only helper; the private constructor blocks instances. It holds shared mutable state: two
 * service references fetched when the class is initialized, and four cached UI event lists that
 * the save methods replace and the getSort methods read.
 */
public class EventUtil {

    private static final String TAG = "EventUtil";

    // key of the action type in a regular action result.
    private static String TYPE = "type";

    // device event action type, from getEventObject().
    public static String DEVICE_CMD = "DEVICE_CMD";
    // device event action data, from getEventObject().
    public static String DEVICE_DATA = "DEVICE_DATA";

    //EveryThingEvent triggerType
    /**
     * Rule event triggerType.
     **/
    public static final String TRIGGER_RULE = "rule";

    /**
     * App布防命令 Event triggerType
     **/
    public static final String TRIGGER_MANUAL_RECORDING = "manual recording";

    /**
     * 布防模式通知 triggerType
     **/
    public static final String TRIGGER_MANUAL_RULE_ALTERATION = "rule alteration";

    /**
     * Device event triggerType. there are many device event of these type, eg: low power, open door.
     **/
    public static final String TRIGGER_DEVICE = "device";

    /**
     * Gateway event triggerType. there are many gateway event of these type, eg: gateway disconnection.
     **/
    public static final String TRIGGER_GATEWAY = "gateway";

    /**
     * Storage event triggerType.  revive event from server. eg: cloud storage.
     **/
    public static final String TRIGGER_STORAGE = "storage";

    /**
     * device upgrade triggerType.  revive event from server. eg: sensor uograde.
     */
    public static final String TRIGGER_DM_UPGRADE = "dmUpgrade";

    /**
     * 支持家属及远程协助角色后存在其他场景变更引起的布放状态变化 triggerType
     **/
    public static final String TRIGGER_HOME_ALTERATION = "home alteration";

    /**
     * key in everything event trigger data.
     **/
    public static final String EVENT_TYPE = "eventType";

    /**
     * compose key in everything event trigger data. eg: eventObject key data
     **/
    public static final String EVENT_OBJECT = "eventObject";

    /**
     * key in everything event trigger data.
     **/
    public static final String EVENT_DATA = "data";

    //DeviceEvent type
    public static final String TYPE_LOW_POWER = "low power"; //低电压
    /**
     * Values compared against the eventType inside an event object, as opposed to the triggerType
     * of the envelope.
     */
    public static final String TYPE_GATEWAY_DISCONNECTED = "gateway disconnection"; // 网关断链
    public static final String TYPE_UDS_SPACE_ENOUGH = "UDS space not enough"; // UDS空间不足
    public static final String TYPE_DEVICE_DISCONNECTED = "device disconnection"; //传感器断链
    public static final String TYPE_DEVICE_CONNECTED = "sensor linked"; //设备关联
    public static final String TYPE_RECORDING = "recording"; // settings recording
    public static final String TYPE_PRIVACY_MODE = "privacy mode"; // 隐私模式
    /**
     * Same text as TRIGGER_MANUAL_RULE_ALTERATION, so a value read from either the triggerType or
     * the eventType field matches both constants; fillDeviceEventModelAndData checks for it under
     * that trigger.
     */
    public static final String TYPE_RULE_CHANGE = "rule alteration"; // 布防模式切换
    public static final String TYPE_DELETE_GATEWAY = "delete gateway"; // 删除网关
    public static final String TYPE_DELETE_DEVICE = "device deleted"; // 传感器移除
    public static final String TYPE_IPC_UPDATE = "device upgrade"; // 设备升级
    public static final String TYPE_OTHER = "other"; //其他零散的类型（如弱光供电拔插线等）

    //TYPE_RULE_CHANGE  actionResultInfo type
    public static final String ACTION_RULE_CREATE = "create rule";
    public static final String ACTION_RULE_MODIFY = "modify rule";
    public static final String ACTION_RULE_DELETE = "delete rule";

    /**
     * EVENT_LIST_TYPE_RULE has the same text as TRIGGER_RULE and EVENT_LIST_TYPE_RECORDING the
     * same as TYPE_RECORDING, so these values compare equal to those constants.
     */
    public static final String EVENT_LIST_TYPE_RULE = "rule"; // 自动设备布防
    public static final String EVENT_LIST_TYPE_RECORDING = "recording"; // 手动设备布防
    public static final String EVENT_LIST_TYPE_EVERYTHING = "everything"; // 全场景描述

    //Rule event type
    public static final int RULE_TYPE_CONDITION = 0;
    /**
     * Passed as the position argument of the device and device-rule handlers: RULE_TYPE_CONDITION
     * builds events from a rule's first condition or reason, RULE_TYPE_ACTION from its actions.
     * Any other value, such as the -1 used for manual events, matches neither branch in the
     * rule-based fill methods.
     */
    public static final int RULE_TYPE_ACTION = 1;

    /**
     * SUCCESS_VIDEO is the result string that recordResult and
     * getRecordingDatasFromRuleEventEntity treat as a successful recording; any other result read
     * from the data counts as a failure.
     */
    public static final String SUCCESS_VIDEO = "SUCCESS_VIDEO";
    public static final String VIDEO_STATUS_FAILED = "failed";
    /**
     * Outcome codes returned by recordResult and carried in EventRecordResult and
     * EventCameraRecordStatusChanged. RECORD_NO_RESULT also covers data from which no outcome can
     * be read, which refreshStatusFromRuleEvent and refreshStatusFromManualEvent report as
     * RECORDING.
     */
    public static final int RECORD_NO_RESULT = 1;
    public static final int RECORD_SUCCESS_RESULT = 16;
    public static final int RECORD_FAILED_RESULT = 17;


    /**
     * Result codes of an action. Any of the three makes recordResult return RECORD_FAILED_RESULT
     * without looking at the data; handleCameraRecordingStatus also checks the first two by name
     * before posting a status.
     */
    public static final String RECORD_FAILED_CAMERA_DISCONNECT = "204101";
    public static final String RECORD_FAILED_CAMERA_IN_PRIVACY_MODE = "204102";
    public static final String RECORD_FAILED_COMMAND_SEND_FAILED = "204103";

    /**
     * Marker for callers; getLatestRecordTime itself reports a missing time as an empty string,
     * not as this value.
     */
    public static final String LASTEST_RECORD_TIME_NOT_FIND = "NOT_FIND";

    /**
     * Action and extra key of the local broadcast that handleSensorEvent sends for every parsed
     * sensor event, whether or not it came from MQTT.
     */
    public static final String SECURITY_MODEL_NOTIFY = "com.huawei.smarthome.service.event.EventUtil.SECURITY_MODEL_NOTIFY";
    public static final String SECURITY_MODEL_NOTIFY_BROADCAST = "com.huawei.smarthome.service.event.EventUtil.SECURITY_MODEL_NOTIFY_BROADCAST";
    /**
     * Action and extra key used by sendDeviceEventBroadcast for sensor, upgrade and device events
     * that arrive with isMqttMsg true.
     */
    private static final String DEVICE_EVENT_BROADCAST = "com.huawei.smarthome.service.event.EventUtil.DEVICE_EVENT_BROADCAST";
    private static final String DEVICE_EVENT_PARAM = "com.huawei.smarthome.service.event.EventUtil.DEVICE_EVENT_PARAM";

    /**
     * Action and extra keys of the broadcasts sent by handleDeviceRecordingEvent and
     * handleDeviceRuleEvent, each only for MQTT input.
     */
    private static final String RECORDING_DEVICE_EVENT_BROADCAST = "com.huawei.smarthome.service.event.EventUtil"
            + ".RECORDING_DEVICE_EVENT_BROADCAST";
    private static final String RECORDING_DEVICE_EVENT_PARAM = "com.huawei.smarthome.service.event.EventUtil"
            + ".RECORDING_DEVICE_EVENT_PARAM";
    private static final String RULE_DEVICE_EVENT_BROADCAST = "com.huawei.smarthome.service.event.EventUtil"
            + ".RULE_DEVICE_EVENT_BROADCAST";
    private static final String RULE_DEVICE_EVENT_PARAM = "com.huawei.smarthome.service.event.EventUtil"
            + ".RULE_DEVICE_EVENT_PARAM";

    /**
     * Both references are fetched once, when the class is initialized, and kept for its lifetime,
     * so whatever the managers return at that moment is used from then on. Most handlers look up
     * the event service again on each call; only the two fill methods use mEventService, and only
     * handleCameraRecordingStatus uses mDeviceServiceProxy.
     */
    private static DeviceServiceProxy mDeviceServiceProxy = (DeviceServiceProxy) ProxyManager.getInstance()
            .getServiceProxy(ProxyManager.DEVICE_SERVICE_PROXY);
    private static EventService mEventService = (EventService) ServiceManager.getInstance()
            .getService("Event");

    // Events cached for the UI, merged and sorted by getSortEverythingEvent / getSortDeviceEvent
    private static List<EveryThingEvent> mUIEverythingEvents = new ArrayList();
    /**
     * Main and delay lists start empty and are swapped out wholesale by the save methods, never
     * appended to; each getSort method concatenates the main list before the delay list.
     */
    private static List<DeviceEvent> mUIDeviceEvents = new ArrayList<DeviceEvent>();
    private static List<EveryThingEvent> mUIDelayEverythingEvents = new ArrayList<EveryThingEvent>();
    private static List<DeviceEvent> mUIDelayDeviceEvents = new ArrayList<DeviceEvent>();


    private EventUtil() {

    }

    /**
     * Receive event, if it is a mqtt message, then save data into database.
     *
     * @param context    Base context
     * @param jsonString event contents
     * @param isMqttMsg  If it is a mqtt message for event
     */
    public static void handleEvent(Context context, String jsonString, boolean isMqttMsg) {
        // Only the raw string is passed on below, and each trigger-specific handler parses it
        // again into its own bean type, so changes made to this object do not reach them.
        EveryThingEvent everything = JSON.parseObject(jsonString, EveryThingEvent.class);
        handleEverythingEvent(context, everything, isMqttMsg);
        String triggerType = everything.getTriggerType();
        // The result is posted for every event, including non-recording ones, which yield
        // RECORD_NO_RESULT. It is read from the model that handleEverythingEvent attached just
        // above, so that call has to come first.
        int recordResult = getRecordResult(everything);
        EventBus.getDefault().post(new EventRecordResult(recordResult));
        // Switching on a String throws NullPointerException when triggerType is null, so such
        // events stop here after their record result is posted.
        if (null == triggerType) {
            return;
        }
        // Only these four triggers get extra handling; rule alteration, storage, gateway, home
        // alteration and unknown triggers end with the everything-level work above plus the camera
        // status step after the switch.
        switch (triggerType) {
            case TRIGGER_RULE:
                handleAllRuleEvent(context, jsonString, isMqttMsg);
                break;
            case TRIGGER_MANUAL_RECORDING:
                handleManualEvent(context, jsonString, isMqttMsg);
                break;
            case TRIGGER_DEVICE:
                EventUtil.handleSensorEvent(context, jsonString, isMqttMsg);
                break;
            case TRIGGER_DM_UPGRADE:
                EventUtil.handleSensorUpgradeEvent(context, jsonString, isMqttMsg);
                break;
            default:
                break;
        }
        // 单独方法处理
        handleCameraRecordingStatus(everything);
    }

    /**
     * Derives the record result from the attached model. For a RuleEventEntity the first non-null
     * action decides, its data and result code going to recordResult; a ManualEventEntity uses its
     * data with no result code. A RegularEventEntity, which fillEveryThingEventModel builds when
     * getConfig(0) reads true, or any other model gives RECORD_NO_RESULT.
     */
    private static int getRecordResult(EveryThingEvent everything) {
        if (null == everything) {
            return RECORD_NO_RESULT;
        }
        Object data = everything.getEventModel();
        if (data instanceof RuleEventEntity) {
            RuleEventEntity ruleEventEntity = (RuleEventEntity) data;
            List<RuleActionEvent> ruleActionEvents = ruleEventEntity.getActions();
            if (ruleActionEvents == null) {
                return RECORD_NO_RESULT;
            }
            // Returns on the first non-null action, so for actions [null, A, B] only A decides; a
            // list holding only nulls ends in RECORD_NO_RESULT.
            for (RuleActionEvent ruleActionEvent : ruleActionEvents) {
                if (null != ruleActionEvent) {
                    return recordResult(ruleActionEvent.getData(), ruleActionEvent.getResult());
                }
            }
        } else if (data instanceof ManualEventEntity) {
            ManualEventEntity manualEventEntity = (ManualEventEntity) data;
            String redordData = manualEventEntity.getData();
            if (redordData != null) {
                // Manual events carry no result code, so only the result field inside the data can
                // decide the outcome.
                return recordResult(redordData, null);
            }
        }
        return RECORD_NO_RESULT;
    }

    /**
     * Broadcasts the new level under extraData, then stores it in the cloud storage table. It is
     * called from fillEveryThingEventModel for storage events, so it runs whether or not the event
     * came from MQTT. With no stored rows the broadcast is still sent but nothing is written; a
     * SQLException is logged and swallowed.
     */
    private static void onCloudStorageLevelChanged(Context context, int consumedLevel) {
        Intent intent = new Intent(
                "com.huawei.smarthome.service.base.proxy.itf.EventServiceProxy.EVENT_CLOUD_STORAGE_LEVEL_CHANGED");
        intent.putExtra("extraData", consumedLevel);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        LogUtil.d(TAG, "USER_CLOUD_STORAGE_CHANGED", "sent broadcast EVENT_CLOUD_STORAGE_LEVEL_CHANGED");
        DatabaseHelper databaseHelper = DatabaseHelper.getHelper(context);
        CloudStorageSpaceDao dao = databaseHelper.getCloudStorageSpaceDao();
        try {
            List<CloudStorageSpace> cloudStorageSpaces = dao.queryForAll();
            if ((null == cloudStorageSpaces) || cloudStorageSpaces.isEmpty()) {
                return;
            }
            // Only the first stored row carries the level; the table is cleared and that row is
            // written again with it.
            CloudStorageSpace cloudStorageSpace = cloudStorageSpaces.get(0);
            cloudStorageSpace.setConsumedLevel(consumedLevel);
            // Deleting all rows before createOrUpdate leaves a single row, the first one read, so
            // any further stored rows are discarded.
            dao.deleteBuilder().delete();
            dao.createOrUpdate(cloudStorageSpace);
        } catch (SQLException e) {
            LogUtil.e(TAG, "onCloudStorageLevelChanged get SQLException: ");
            e.printStackTrace();
        }
    }

    /**
     * Upgrade events keep their envelope fields from the outer JSON and take device id, type, name
     * and the upgrade result, as data, from the nested eventObject. Unlike handleSensorEvent no
     * security model broadcast is sent, so for non-MQTT input the parsed event is simply dropped.
     */
    private static void handleSensorUpgradeEvent(Context context, String jsonString, boolean isMqttMsg) {
        if (null == jsonString) {
            LogUtil.e(TAG, "handleSensorUpgradeEvent => event is empty.");
            return;
        }
        DeviceEvent deviceEvent = JSON.parseObject(jsonString, DeviceEvent.class);
        SensorUpgradeEventEntity eventObject = JSON.parseObject(deviceEvent.getEventObject(),
                SensorUpgradeEventEntity.class);
        deviceEvent.setDeviceId(eventObject.getDeviceId());
        deviceEvent.setDeviceType(eventObject.getDeviceType());
        deviceEvent.setDeviceName(eventObject.getDeviceName());
        deviceEvent.setData(eventObject.getUpgradeResult());
        // For MQTT input the order is: save, post EventPushDeviceEvent, then broadcast the same
        // object.
        if (isMqttMsg) {
            EventService eventService = (EventService) ServiceManager.getInstance().getService("Event");
            eventService.createOrUpdate(deviceEvent);
            EventBus.getDefault().post(new EventPushDeviceEvent(deviceEvent));
            sendDeviceEventBroadcast(context, deviceEvent);
        }
    }

    private static void sendDeviceEventBroadcast(Context context, DeviceEvent deviceEvent) {
        Intent intent = new Intent(DEVICE_EVENT_BROADCAST);
        intent.putExtra(DEVICE_EVENT_PARAM, deviceEvent);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Fills a DeviceEvent from the outer JSON plus the nested SensorEventEntity, including
     * eventType and serviceId. The security model broadcast goes out on every call; saving, the
     * EventBus post and the device broadcast happen only for MQTT input, and device-deleted events
     * then also send deletion notices.
     */
    private static void handleSensorEvent(Context context, String jsonString, boolean isMqttMsg) {
        LogUtil.d(TAG, "handleSensorEvent event: " + jsonString);
        if (null == jsonString) {
            LogUtil.e(TAG, "handleSensorEvent => event is empty.");
            return;
        }
        DeviceEvent deviceEvent = JSON.parseObject(jsonString, DeviceEvent.class);
        SensorEventEntity sensorObject = JSON.parseObject(deviceEvent.getEventObject(), SensorEventEntity.class);
        deviceEvent.setEventType(sensorObject.getEventType());
        deviceEvent.setServiceId(sensorObject.getServiceId());
        deviceEvent.setDeviceId(sensorObject.getDeviceId());
        deviceEvent.setDeviceType(sensorObject.getDeviceType());
        deviceEvent.setDeviceName(sensorObject.getDeviceName());
        deviceEvent.setData(sensorObject.getData());
        // Sent before the isMqttMsg check, so its listeners receive sensor events even when
        // isMqttMsg is false.
        sendSecurityModelBroadcast(context, deviceEvent);
        if (isMqttMsg) {
            EventService eventService = (EventService) ServiceManager.getInstance().getService("Event");
            eventService.createOrUpdate(deviceEvent);
            EventBus.getDefault().post(new EventPushDeviceEvent(deviceEvent));
            sendDeviceEventBroadcast(context, deviceEvent);
            // For a deleted device the EVENT_DEVICE_DELETED intent is built first; a device of
            // type "Gateway" replaces it with EVENT_GATEWAYE_DELETED, frees login resources and
            // adds the gateway id under extra_sensor. Either intent carries the whole event as
            // extraData.
            if (TYPE_DELETE_DEVICE.equals(sensorObject.getEventType())) {
                Intent intent = new Intent(
                        "com.huawei.smarthome.service.base.proxy.itf.EventServiceProxy.EVENT_DEVICE_DELETED");
                if ("Gateway".equals(deviceEvent.getDeviceType())) {
                    LogUtil.d(TAG, "handleSensorEvent delete device type is gateway");
                    UserServiceProxy userServiceProxy = (UserServiceProxy) ProxyManager.getInstance()
                            .getServiceProxy(ProxyManager.USER_SERVICE_PROXY);
                    userServiceProxy.freeLoginResources();
                    intent = new Intent(
                            "com.huawei.smarthome.service.base.proxy.itf.EventServiceProxy.EVENT_GATEWAYE_DELETED");
                    intent.putExtra("extra_sensor", deviceEvent.getDeviceId());
                }
                intent.putExtra("extraData", deviceEvent);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                // The EventBus notice always holds exactly one id, the deleted device's, in a new
                // list.
                List<String> sensorIdList = new ArrayList<>();
                sensorIdList.add(deviceEvent.getDeviceId());
                EventBus.getDefault().post(new EventDeleteSensor(sensorIdList));
                LogUtil.d(TAG, "sent broadcast: " + intent.getAction());
            }
        }
    }

    private static void sendSecurityModelBroadcast(Context context, DeviceEvent deviceEvent) {
        Intent intent = new Intent(SECURITY_MODEL_NOTIFY);
        intent.putExtra(SECURITY_MODEL_NOTIFY_BROADCAST, deviceEvent);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Only manual events whose nested eventType is recording are handled; a missing eventObject
     * leaves eventType as the empty string, which matches nothing, so the call does nothing. A
     * recording event produces three records from the same JSON: a RecordingEvent, a
     * DeviceRecordingEvent and a DeviceEvent.
     */
    private static void handleManualEvent(Context context, String jsonString, boolean isMqttMsg) {
        if (null == jsonString) {
            LogUtil.e(TAG, "handleManualEvent => event is null or is not Manual Event.");
            return;
        }

        JSONObject jsonObject = JSON.parseObject(jsonString);
        String object = jsonObject.getString(EVENT_OBJECT);
        String eventType = "";
        if (null != object) {
            JSONObject jsonEventObject = JSON.parseObject(object);
            eventType = jsonEventObject.getString(EVENT_TYPE);
        }

        if (TYPE_RECORDING.equals(eventType)) {
            handleRecordingEvent(jsonString, true, isMqttMsg);
            handleDeviceRecordingEvent(context, jsonString, true, isMqttMsg);
            // The -1 position matches neither rule constant; because the trigger here is manual
            // recording, fillDeviceEventModelAndData takes its sensor branch, where position is
            // not read, and returns one event.
            handleDeviceEvent(context, jsonString, -1, isMqttMsg);
        }
    }

    //自动布防
    private static void handleAllRuleEvent(Context context, String jsonString, boolean isMqttMsg) {
        // Rule events fan out by content: action results produce recording records when the first
        // one is a recording, plus action-position device and device-rule events, and reasons
        // produce condition-position ones. The RuleEvent itself is saved last, only for MQTT
        // input, even when both lists were empty.
        if (null == jsonString) {
            LogUtil.e(TAG, "handleAllRuleEvent => event is null.");
            return;
        }
        RuleEvent ruleEvent = JSON.parseObject(jsonString, RuleEvent.class);
        if (TextUtils.isEmpty(ruleEvent.getEventObject())) {
            LogUtil.e(TAG, "handleAllRuleEvent => ruleEvent eventObject is empty.");
            return;
        }
        RegularEventEntity regularEventEntity = JSON.parseObject(ruleEvent.getEventObject(), RegularEventEntity.class);

        if (regularEventEntity == null || regularEventEntity.getActionResults() == null ||
                regularEventEntity.getActionResults().isEmpty()) {
            //Do Nothing
        } else {
            // Only the first action result's eventType decides whether recording records are made;
            // if the first is some other type and the second is recording, none are made.
            Object type = regularEventEntity.getActionResults().get(0).get(EVENT_TYPE);
            if (TYPE_RECORDING.equals(type)) {
                handleRecordingEvent(jsonString, false, isMqttMsg);
                handleDeviceRecordingEvent(context, jsonString, false, isMqttMsg);
            }
            // These run for any non-empty action results, recording or not.
            handleDeviceRuleEvent(context, jsonString, RULE_TYPE_ACTION, isMqttMsg);
            handleDeviceEvent(context, jsonString, RULE_TYPE_ACTION, isMqttMsg);
        }
        if (regularEventEntity == null || regularEventEntity.getReasons() == null ||
                regularEventEntity.getReasons().isEmpty()) {
            //Do Nothing
        } else {
            // handleDeviceRuleEvent returns early when the action results are empty, so a rule
            // with reasons but no action results still gets a condition DeviceEvent from
            // handleDeviceEvent but no DeviceRuleEvent.
            handleDeviceRuleEvent(context, jsonString, RULE_TYPE_CONDITION, isMqttMsg);
            handleDeviceEvent(context, jsonString, RULE_TYPE_CONDITION, isMqttMsg);
        }
        if (isMqttMsg) {
            EventService eventService = (EventService) ServiceManager.getInstance().getService("Event");
            eventService.createOrUpdate(ruleEvent);
            EventBus.getDefault().post(new EventPushRuleEvent(ruleEvent));
        }
    }

    /**
     * handle data in event.
     *
     * @param context         contex
     * @param everyThingEvent event
     * @param isMqttMsg       true if from mqtt push
     */
    public static void handleEverythingEvent(Context context, EveryThingEvent everyThingEvent, boolean isMqttMsg) {
        // A null event or an empty trigger type is ignored entirely, which also protects
        // fillEveryThingEventModel, since it calls equals on the trigger type.
        if (null == everyThingEvent || TextUtils.isEmpty(everyThingEvent.getTriggerType())) {
            return;
        }

        // The model is attached regardless of isMqttMsg, so handleEvent's later steps can read it;
        // for storage triggers this step also broadcasts and rewrites the cloud storage row.
        fillEveryThingEventModel(context, everyThingEvent);
        // save event to database
        if (isMqttMsg) {
            LogUtil.d(TAG, "New event received, push everything event!");
            EventService eventService = (EventService) ServiceManager.getInstance().getService("Event");
            eventService.createOrUpdate(everyThingEvent);
            EventBus.getDefault().post(new EventPushEverythingEvent(everyThingEvent));
        }
    }

    /**
     * handle data in event.
     *
     * @param jsonString event server format
     * @param isManual   true if it is a manual recording event
     * @param isMqttMsg  true if from mqtt push
     */
    public static void handleRecordingEvent(String jsonString, boolean isManual, boolean isMqttMsg) {
        // isManual picks where device name, type and recording data are read from: a manual
        // event's nested entity directly, or a rule event's first action result.
        RecordingEvent recordingEvent = JSON.parseObject(jsonString, RecordingEvent.class);
        if (isManual) {
            fillManualRecordingEvent(recordingEvent);   //手动布防
        } else {
            fillRegularRecordingEvent(recordingEvent);  //自动布防
        }
        if (isMqttMsg) {
            EventService eventService = (EventService) ServiceManager.getInstance().getService("Event");
            eventService.createOrUpdate(recordingEvent);
            EventBus.getDefault().post(new EventPushRecordingEvent(recordingEvent, jsonString));
        }
    }

    /**
     * This is a method for handle ruleEvent.
     * @param ruleEvent data.
     */
    public static void handleRuleEvent(RuleEvent ruleEvent) {
        // Replaces the event's content with its nested eventObject parsed as a rule-format
        // RuleEventEntity.
        RuleEventEntity ruleEventEntity;
        ruleEventEntity = JSON.parseObject(ruleEvent.getEventObject(), RuleEventEntity.class);
        ruleEvent.setEventContent(ruleEventEntity);
    }

    /**
     * handle device data in event.
     *
     * @param jsonString event server format
     * @param isMqttMsg  true if from mqtt push
     */
    public static void handleDeviceEvent(Context context, String jsonString, int position, boolean isMqttMsg) {
        // fillDeviceEventModelAndData may return one event per rule action, exactly one, or none;
        // each is saved, posted and broadcast on its own, and for non-MQTT input the list is built
        // and then discarded.
        DeviceEvent deviceEvent = JSON.parseObject(jsonString, DeviceEvent.class);
        List<DeviceEvent> lstDeviceEvent = fillDeviceEventModelAndData(deviceEvent, position);
        for (DeviceEvent de : lstDeviceEvent) {
            if (isMqttMsg) {
                EventService eventService = (EventService) ServiceManager.getInstance().getService("Event");
                eventService.createOrUpdate(de);
                EventBus.getDefault().post(new EventPushDeviceEvent(de));
                sendDeviceEventBroadcast(context, de);
            }
        }
    }

    /**
     * Builds one DeviceRuleEvent whose data comes from the first action result and whose device
     * fields come from the first reason for RULE_TYPE_CONDITION or the first action result for
     * RULE_TYPE_ACTION; other positions keep the device fields parsed from the outer JSON. The
     * condition branch reads reasons.get(0), so callers pass it only when reasons are non-empty,
     * as handleAllRuleEvent does.
     */
    private static void handleDeviceRuleEvent(Context context, String jsonString, int position, boolean isMqttMsg) {
        DeviceRuleEvent deviceRuleEvent = JSON.parseObject(jsonString, DeviceRuleEvent.class);
        RegularEventEntity regularEventEntity = JSON.parseObject(deviceRuleEvent.getEventObject(),
                RegularEventEntity.class);
        // Reads the data of the first action result; a missing "data" key leaves the data null.
        if (regularEventEntity.getActionResults() == null || regularEventEntity.getActionResults().isEmpty()) {
            LogUtil.e(TAG, "DeviceEvent actions list is null");
            return;
        }
        // The event type is fixed to rule whatever the nested eventType says;
        // handleDeviceRecordingEvent, by contrast, keeps the nested type.
        deviceRuleEvent.setEventType("rule");
        Object actionData = regularEventEntity.getActionResults().get(0).get("data");
        deviceRuleEvent.setData(actionData == null ? null : actionData.toString());
        switch (position) {
            case RULE_TYPE_CONDITION://条件
                List<JSONObject> reasons = regularEventEntity.getReasons();
                RuleConditionEvent ruleConditionEvent = JSON.parseObject(reasons.get(0).toJSONString(), RuleConditionEvent.class);
                deviceRuleEvent.setServiceId(ruleConditionEvent.getServiceId());
                deviceRuleEvent.setDeviceId(ruleConditionEvent.getDeviceId());
                deviceRuleEvent.setDeviceName(ruleConditionEvent.getDeviceName());
                deviceRuleEvent.setDeviceType(ruleConditionEvent.getDeviceType());
                break;
            case RULE_TYPE_ACTION://执行动作
                List<JSONObject> actionResults = regularEventEntity.getActionResults();
                RuleActionEvent ruleActionEvent = JSON.parseObject(actionResults.get(0).toJSONString(), RuleActionEvent.class);
                deviceRuleEvent.setServiceId(ruleActionEvent.getServiceId());
                deviceRuleEvent.setDeviceId(ruleActionEvent.getDeviceId());
                deviceRuleEvent.setDeviceName(ruleActionEvent.getDeviceName());
                deviceRuleEvent.setDeviceType(ruleActionEvent.getDeviceType());
                break;
            default:
                break;
        }

        if (isMqttMsg) {
            EventService eventService = (EventService) ServiceManager.getInstance().getService("Event");
            eventService.createOrUpdate(deviceRuleEvent);
            EventBus.getDefault().post(new EventPushDeviceRuleEvent(deviceRuleEvent));
            Intent intent = new Intent(RULE_DEVICE_EVENT_BROADCAST);
            intent.putExtra(RULE_DEVICE_EVENT_PARAM, deviceRuleEvent);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Manual events take every field from the nested ManualEventEntity; rule events take them from
     * the first action result parsed as a RuleActionEvent, and return without saving anything when
     * there are no action results.
     */
    private static void handleDeviceRecordingEvent(Context context, String jsonString, boolean isManual,
                                                   boolean isMqttMsg) {
        DeviceRecordingEvent deviceRecordingEvent = JSON.parseObject(jsonString, DeviceRecordingEvent.class);
        if (isManual) {
            ManualEventEntity manualEventEntity = JSON.parseObject(deviceRecordingEvent.getEventObject(),
                    ManualEventEntity.class);
            deviceRecordingEvent.setEventType(manualEventEntity.getEventType());
            deviceRecordingEvent.setServiceId(manualEventEntity.getServiceId());
            deviceRecordingEvent.setDeviceId(manualEventEntity.getDeviceId());
            deviceRecordingEvent.setDeviceName(manualEventEntity.getDeviceName());
            deviceRecordingEvent.setDeviceType(manualEventEntity.getDeviceType());
            deviceRecordingEvent.setData(manualEventEntity.getData());
        } else {
            RegularEventEntity regularEventEntity = JSON.parseObject(deviceRecordingEvent.getEventObject(),
                    RegularEventEntity.class);
            if (regularEventEntity.getActionResults() == null || regularEventEntity.getActionResults().isEmpty()) {
                return;
            }
            RuleActionEvent ruleActionEvent = JSON.parseObject(
                    regularEventEntity.getActionResults().get(0).toJSONString(), RuleActionEvent.class);
            deviceRecordingEvent.setEventType(ruleActionEvent.getEventType());
            deviceRecordingEvent.setServiceId(ruleActionEvent.getServiceId());
            deviceRecordingEvent.setDeviceId(ruleActionEvent.getDeviceId());
            deviceRecordingEvent.setDeviceName(ruleActionEvent.getDeviceName());
            deviceRecordingEvent.setDeviceType(ruleActionEvent.getDeviceType());
            deviceRecordingEvent.setData(ruleActionEvent.getData());
        }

        if (isMqttMsg) {
            EventService eventService = (EventService) ServiceManager.getInstance().getService("Event");
            eventService.createOrUpdate(deviceRecordingEvent);
            EventBus.getDefault().post(new EventPushDeviceRecordingEvent(deviceRecordingEvent));
            Intent intent = new Intent(RECORDING_DEVICE_EVENT_BROADCAST);
            intent.putExtra(RECORDING_DEVICE_EVENT_PARAM, deviceRecordingEvent);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Gets the record result of a recording event from its data and result code.
     */
    public static int recordResult(String result, String resultInfo) {
        // A known failure code in resultInfo wins over the data: resultInfo
        // RECORD_FAILED_CAMERA_DISCONNECT with data holding SUCCESS_VIDEO still gives
        // RECORD_FAILED_RESULT. Otherwise an empty string or the empty JSON object {} gives
        // RECORD_NO_RESULT, a result field equal to SUCCESS_VIDEO gives RECORD_SUCCESS_RESULT, and
        // any other result, including a missing one, gives RECORD_FAILED_RESULT.
        if (RECORD_FAILED_CAMERA_DISCONNECT.equals(resultInfo) || RECORD_FAILED_CAMERA_IN_PRIVACY_MODE.equals(resultInfo) || RECORD_FAILED_COMMAND_SEND_FAILED.equals(
                resultInfo)) {
            return RECORD_FAILED_RESULT;
        } else {
            if (TextUtils.isEmpty(result) || JSON.parseObject(result).isEmpty()) {
                return RECORD_NO_RESULT;
            }

            // An exception while binding the data to RecordingEventData is mapped to no outcome
            // rather than to a failure.
            try {
                RecordingEventData recordingEventData = JSON.parseObject(result, RecordingEventData.class);
                if (SUCCESS_VIDEO.equals(recordingEventData.getResult())) {
                    return RECORD_SUCCESS_RESULT;
                } else {
                    return RECORD_FAILED_RESULT;
                }
            } catch (Exception e) {
                return RECORD_NO_RESULT;
            }
        }
    }

    /**
     * Parses the event object into the event model matching the trigger type.
     */
    public static void fillEveryThingEventModel(Context context, EveryThingEvent everyThingEvent) {
        // Chooses the model class by trigger type. Rule events become a RegularEventEntity when
        // getConfig(0) reads "true" ignoring case, and a RuleEventEntity for null or any other
        // value; any trigger not listed, such as device or gateway, falls to SensorEventEntity.
        // The trigger type must be non-null, which handleEverythingEvent checks before calling.
        String eventObject = everyThingEvent.getEventObject();
        String triggerType = everyThingEvent.getTriggerType();
        if (triggerType.equals(TRIGGER_RULE)) {
            if (Boolean.parseBoolean(mEventService.getConfig(0))) {
                RegularEventEntity regularEventEntity = JSON.parseObject(eventObject, RegularEventEntity.class);
                everyThingEvent.setEventModel(regularEventEntity);
            } else {
                RuleEventEntity ruleEventEntity = JSON.parseObject(eventObject, RuleEventEntity.class);
                everyThingEvent.setEventModel(ruleEventEntity);
            }
        } else if (triggerType.equals(TRIGGER_MANUAL_RULE_ALTERATION)) {
            RuleChangeEventEntity ruleChangeEventEntity = JSON.parseObject(eventObject, RuleChangeEventEntity.class);
            everyThingEvent.setEventModel(ruleChangeEventEntity);
        } else if (triggerType.equals(TRIGGER_MANUAL_RECORDING)) {
            ManualEventEntity manualEventEntity = JSON.parseObject(eventObject, ManualEventEntity.class);
            everyThingEvent.setEventModel(manualEventEntity);
        } else if (triggerType.equals(TRIGGER_STORAGE)) {
            StorageEventEntity storageEventEntity = JSON.parseObject(eventObject, StorageEventEntity.class);
            everyThingEvent.setEventModel(storageEventEntity);
            // Unlike the other branches, this one has a side effect: it broadcasts the storage
            // level and rewrites the stored cloud storage row.
            EventUtil.onCloudStorageLevelChanged(context, storageEventEntity.getStorageStatus());
        } else if (triggerType.equals(TRIGGER_DM_UPGRADE)) {
            SensorUpgradeEventEntity sensorUpgradeEntity = JSON.parseObject(eventObject, SensorUpgradeEventEntity
                    .class);
            // Upgrade and home alteration models get the envelope's trigger type copied into them;
            // the other models do not.
            sensorUpgradeEntity.setTriggerType(triggerType);
            everyThingEvent.setEventModel(sensorUpgradeEntity);
        } else if (triggerType.equals(TRIGGER_HOME_ALTERATION)) {
            HomeAlterationEventEntity homeAlterationEventEntity = JSON.parseObject(eventObject,
                    HomeAlterationEventEntity.class);
            homeAlterationEventEntity.setTriggerType(triggerType);
            everyThingEvent.setEventModel(homeAlterationEventEntity);
        } else {
            SensorEventEntity sensorEventEntity = JSON.parseObject(eventObject, SensorEventEntity.class);
            everyThingEvent.setEventModel(sensorEventEntity);
        }
    }

    /**
     * Turns a parsed DeviceEvent into the list of events to store. Rule events go to one of two
     * helpers by getConfig(0), the same switch fillEveryThingEventModel uses; other triggers fill
     * the passed event in place and return it as the only entry. The eventObject has to be a JSON
     * object string, since its eventType is read before any branch.
     */
    public static List<DeviceEvent> fillDeviceEventModelAndData(DeviceEvent deviceEvent, int position) {
        List<DeviceEvent> lstDeviceEvent = new ArrayList<>();
        String eventObject = deviceEvent.getEventObject();
        JSONObject jsonObject = JSON.parseObject(eventObject);
        String triggerType = deviceEvent.getTriggerType();
        String eventType = jsonObject.getString(EVENT_TYPE);
        if (triggerType.equals(TRIGGER_RULE)) {
            if (Boolean.parseBoolean(mEventService.getConfig(0))) {
                RegularEventEntity ruleEventEntity = JSON.parseObject(eventObject, RegularEventEntity.class);
                lstDeviceEvent = fillDeviceEventByRegularEventEntity(ruleEventEntity, deviceEvent, position);
            } else {
                RuleEventEntity ruleEventEntity = JSON.parseObject(eventObject, RuleEventEntity.class);
                lstDeviceEvent = fillDeviceEventByRuleEventEntity(ruleEventEntity, deviceEvent, position);
            }
        } else if (triggerType.equals(TRIGGER_MANUAL_RULE_ALTERATION)) {
            // A rule alteration whose nested eventType is also rule alteration is returned as is,
            // with none of the manual fields copied in.
            if (eventType.equals(TYPE_RULE_CHANGE)) {
                LogUtil.e(TAG, "DeviceEvent type cannot be EventUtil.TYPE_RULE_CHANGE");
                lstDeviceEvent.add(deviceEvent);
                return lstDeviceEvent;
            }
            ManualEventEntity manualEventEntity = JSON.parseObject(eventObject, ManualEventEntity.class);
            deviceEvent.setEventType(manualEventEntity.getEventType());
            deviceEvent.setServiceId(manualEventEntity.getServiceId());
            deviceEvent.setDeviceName(manualEventEntity.getDeviceName());
            deviceEvent.setDeviceType(manualEventEntity.getDeviceType());
            deviceEvent.setDeviceId(manualEventEntity.getDeviceId());
            deviceEvent.setData(manualEventEntity.getData());
            lstDeviceEvent.add(deviceEvent);
        } else if (TRIGGER_DM_UPGRADE.equals(triggerType)) {
            SensorUpgradeEventEntity upgradeEntity = JSON.parseObject(eventObject, SensorUpgradeEventEntity.class);
            deviceEvent.setDeviceType(upgradeEntity.getDeviceType());
            deviceEvent.setDeviceId(upgradeEntity.getDeviceId());
            deviceEvent.setDeviceName(upgradeEntity.getDeviceName());
            deviceEvent.setData(upgradeEntity.getUpgradeResult());
            lstDeviceEvent.add(deviceEvent);
        } else {
            SensorEventEntity sensorEventEntity = JSON.parseObject(eventObject, SensorEventEntity.class);
            deviceEvent.setEventType(sensorEventEntity.getEventType());
            // Service id is copied only when the nested object's own trigger type is gateway;
            // otherwise the value from the outer JSON stays.
            if (TRIGGER_GATEWAY.equals(sensorEventEntity.getTriggerType())) {
                deviceEvent.setServiceId(sensorEventEntity.getServiceId());
            }
            deviceEvent.setDeviceName(sensorEventEntity.getDeviceName());
            deviceEvent.setDeviceType(sensorEventEntity.getDeviceType());
            deviceEvent.setDeviceId(sensorEventEntity.getDeviceId());
            deviceEvent.setData(sensorEventEntity.getData());
            lstDeviceEvent.add(deviceEvent);
        }
        return lstDeviceEvent;
    }

    /**
     * Rule-format helper. With null actions the input is returned unchanged as the only entry.
     * RULE_TYPE_ACTION gives one entry per action, so three actions give three events, each with
     * that action's data and device fields; RULE_TYPE_CONDITION gives one entry from the first
     * condition; any other position gives an empty list.
     */
    private static List<DeviceEvent> fillDeviceEventByRuleEventEntity(RuleEventEntity ruleEventEntity,
                                                                      DeviceEvent deviceEvent, int position) {
        List<DeviceEvent> lstDeviceEvent = new ArrayList<>();
        if (null == ruleEventEntity) {
            return lstDeviceEvent;
        }
        if (ruleEventEntity.getActions() == null) {
            LogUtil.e(TAG, "DeviceEvent actions list is null");
            lstDeviceEvent.add(deviceEvent);
            return lstDeviceEvent;
        }
        List<RuleActionEvent> actionsEvent = ruleEventEntity.getActions();
        deviceEvent.setEventType("rule");
        if (position == RULE_TYPE_ACTION) {
            for (RuleActionEvent ruleActionEvent : actionsEvent) {
                // Entries are built from clone() of the template, which already carries the
                // envelope fields and the rule event type set above.
                DeviceEvent de = deviceEvent.clone();
                de.setData(ruleActionEvent.getData());
                de.setServiceId(ruleActionEvent.getServiceId());
                de.setDeviceName(ruleActionEvent.getDeviceName());
                de.setDeviceType(ruleActionEvent.getDeviceType());
                de.setDeviceId(ruleActionEvent.getDeviceId());
                lstDeviceEvent.add(de);
            }
        } else if (position == RULE_TYPE_CONDITION) {
            // Condition events take their data from the first action, when one exists, and their
            // device only from the first condition; with no conditions the list comes back empty
            // even though the data was already set.
            if (actionsEvent.size() > 0) {
                deviceEvent.setData(actionsEvent.get(0).getData());
            }
            if (ruleEventEntity.getConditions() == null || ruleEventEntity.getConditions().isEmpty()) {
                return lstDeviceEvent;
            }
            RuleConditionEvent ruleConditionEvent = ruleEventEntity.getConditions().get(0);
            deviceEvent.setServiceId(ruleConditionEvent.getServiceId());
            deviceEvent.setDeviceName(ruleConditionEvent.getDeviceName());
            deviceEvent.setDeviceType(ruleConditionEvent.getDeviceType());
            deviceEvent.setDeviceId(ruleConditionEvent.getDeviceId());
            lstDeviceEvent.add(deviceEvent);
        }
        return lstDeviceEvent;
    }

    /**
     * Regular-format counterpart of fillDeviceEventByRuleEventEntity, reading actionResults and
     * reasons as JSON objects. Null action results return the input unchanged as the only entry.
     * Neither branch sets data, so each entry keeps the data parsed from the outer JSON; the
     * condition branch uses only the first reason.
     */
    private static List<DeviceEvent> fillDeviceEventByRegularEventEntity(RegularEventEntity ruleEventEntity,
                                                                         DeviceEvent deviceEvent, int position) {
        List<DeviceEvent> lstDeviceEvent = new ArrayList<>();
        if (ruleEventEntity == null) {
            return lstDeviceEvent;
        }
        if (ruleEventEntity.getActionResults() == null) {
            LogUtil.e(TAG, "DeviceEvent actions list is null");
            lstDeviceEvent.add(deviceEvent);
            return lstDeviceEvent;
        }
        List<JSONObject> actionsEvent = ruleEventEntity.getActionResults();
        deviceEvent.setEventType("rule");
        if (position == RULE_TYPE_ACTION) {
            RegularActionEvent regularActionEvent;
            for (JSONObject actionEvent : actionsEvent) {
                // Each JSON object is serialized and parsed again to bind it to
                // RegularActionEvent.
                regularActionEvent = JSON.parseObject(actionEvent.toString(), RegularActionEvent.class);
                DeviceEvent de = deviceEvent.clone();
                de.setServiceId(regularActionEvent.getServiceId());
                de.setDeviceName(regularActionEvent.getDeviceName());
                de.setDeviceType(regularActionEvent.getDeviceType());
                de.setDeviceId(regularActionEvent.getDeviceId());
                lstDeviceEvent.add(de);
            }
        } else if (position == RULE_TYPE_CONDITION) {
            List<JSONObject> conditionsEvent = ruleEventEntity.getReasons();
            if (conditionsEvent == null || conditionsEvent.isEmpty()) {
                return lstDeviceEvent;
            }
            RegularConditionEvent regularConditionEvent = JSON.parseObject(conditionsEvent.get(0).toString(),
                    RegularConditionEvent.class);
            deviceEvent.setServiceId(regularConditionEvent.getServiceId());
            deviceEvent.setDeviceName(regularConditionEvent.getDeviceName());
            deviceEvent.setDeviceType(regularConditionEvent.getDeviceType());
            deviceEvent.setDeviceId(regularConditionEvent.getDeviceId());
            lstDeviceEvent.add(deviceEvent);
        }
        return lstDeviceEvent;
    }

    /**
     * Copies device name, type and data straight from the nested manual entity.
     */
    public static void fillManualRecordingEvent(RecordingEvent recordingEvent) {
        ManualEventEntity manualEventEntity = JSON.parseObject(recordingEvent.getEventObject(), ManualEventEntity
                .class);
        recordingEvent.setDeviceName(manualEventEntity.getDeviceName());
        recordingEvent.setDeviceType(manualEventEntity.getDeviceType());
        recordingEvent.setRecordingData(manualEventEntity.getData());
    }

    /**
     * Reads the first action of the rule-format entity, so the actions list has to be non-null and
     * non-empty.
     */
    public static void fillRuleRecordingEvent(RecordingEvent recordingEvent) {
        RuleEventEntity ruleEventEntity = JSON.parseObject(recordingEvent.getEventObject(), RuleEventEntity.class);
        recordingEvent.setDeviceName(ruleEventEntity.getActions().get(0).getDeviceName());
        recordingEvent.setDeviceType(ruleEventEntity.getActions().get(0).getDeviceType());
        recordingEvent.setRecordingData(ruleEventEntity.getActions().get(0).getData());
    }

    /**
     * Regular-format version. Only a first action result whose type key equals DEVICE_CMD fills
     * the event, with its data object written back as JSON text; a missing type key is logged, and
     * any other type or an empty list leaves the event unchanged.
     */
    public static void fillRegularRecordingEvent(RecordingEvent recordingEvent) {
        RegularEventEntity regularEventEntity = JSON.parseObject(recordingEvent.getEventObject(), RegularEventEntity
                .class);
        List<JSONObject> actionResultsOfRuleRecordingEvent = regularEventEntity.getActionResults();
        // only the first action result is used
        for (JSONObject action : actionResultsOfRuleRecordingEvent) {
            if (action == null || !action.containsKey(TYPE)) {
                LogUtil.e(TAG, "fillRegularRecordingEvent action parse json is null or not contains the key.");
                return;
            }
            String type = action.getString(TYPE);
            if (type != null && DEVICE_CMD.equals(type)) {
                RegularActionEvent regularActionEvent = JSON.parseObject(action.toJSONString(),
                        RegularActionEvent.class);
                recordingEvent.setDeviceName(regularActionEvent.getDeviceName());
                recordingEvent.setDeviceType(regularActionEvent.getDeviceType());
                recordingEvent.setRecordingData(regularActionEvent.getData().toJSONString());
            }
            return;
        }
    }

    /**
     * get record result from rule event.
     *
     * @param ruleEventEntity rule event
     * @return List<SimpleCameraRecordInfo> of the successful recordings
     */
    public static List<SimpleCameraRecordInfo> getRecordingDatasFromRuleEventEntity(RuleEventEntity ruleEventEntity) {
        // Collects one SimpleCameraRecordInfo per action whose data parses to a RecordingEventData
        // with result SUCCESS_VIDEO, pairing it with the action's device name and start time.
        // Actions with empty data, a failed result and a successful result give a one-entry list.
        // Unlike recordResult, the actions' result codes are not checked.
        List<SimpleCameraRecordInfo> recordingEventDatas = new ArrayList<>();
        if (null == ruleEventEntity) {
            LogUtil.e(TAG, "QUERY_EVENT", "The input param ruleEventEntity of getRuleActionEvents is null ");
            return recordingEventDatas;
        }

        List<RuleActionEvent> ruleActionEvents = ruleEventEntity.getActions();
        if (ruleActionEvents == null || ruleActionEvents.isEmpty()) {
            return recordingEventDatas;
        }

        for (RuleActionEvent ruleActionEvent : ruleActionEvents) {
            String dataStr = ruleActionEvent.getData();
            if (TextUtils.isEmpty(dataStr)) {
                continue;
            }
            RecordingEventData recordingEventData = JSON.parseObject(dataStr, RecordingEventData.class);
            if (null == recordingEventData) {
                continue;
            }
            if (SUCCESS_VIDEO.equals(recordingEventData.getResult())) {
                SimpleCameraRecordInfo cameraRecordInfo = new SimpleCameraRecordInfo(ruleActionEvent.getDeviceName(),
                        ruleActionEvent.getStartTime(), recordingEventData);
                recordingEventDatas.add(cameraRecordInfo);
            }
        }
        return recordingEventDatas;
    }

    /**
     * Log event data in chunks of five, use for debug.
     *
     * @param tag       prefix of the log lines
     * @param eventList events to log
     */
    public static void logEvents(String tag, Object eventList) {
        // Logs the list in slices of at most five. With 12 items splictCount is ceil(12/5) = 3,
        // logging [0,5), [5,10) and then [10,12), where the end is clamped from 15 and the loop
        // stops. With 10 items the last slice ends exactly at 10 and needs no clamp. A non-list
        // object counts as empty and is logged once as [].
        if (null == eventList) {
            LogUtil.e(TAG, tag + " sensors is NULL");
            return;
        }
        List<Object> allEvents = new ArrayList<>();
        if (eventList instanceof List) {
            allEvents = (List) eventList;
        }
        int maxneed = 5;
        int splictCount = (int) Math.ceil(((float) allEvents.size()) / maxneed);
        LogUtil.d(TAG, "splitCount:" + splictCount + ", size:" + allEvents.size());
        if (splictCount > 0) {
            for (int index = 0; index < splictCount; index++) {
                int start = index * maxneed;
                int end = start + maxneed;
                if (end > allEvents.size()) {
                    end = allEvents.size();
                    LogUtil.d(TAG, "startIndex:" + start + ", endIndex:" + end);
                    LogUtil.d(TAG, tag + " of " + index + ":" + JSON.toJSONString(allEvents.subList(start, end)));
                    break;
                }
                LogUtil.d(TAG, "startIndex:" + start + ", endIndex:" + end);
                LogUtil.d(TAG, tag + " of " + index + ":" + JSON.toJSONString(allEvents.subList(start, end)));
            }
        } else {
            LogUtil.d(TAG, tag + ":" + JSON.toJSONString(allEvents));
        }
    }

    /**
     * Event compare util.
     *
     * @param device          The data fresh device, it must be a camera and can get it's record status.
     * @param everyThingEvent The data source for refresh. Return null will cause the status error. Sort it when call it.
     * @return Strings, {record status, record start time}.
     */
    public static String[] getLatestRecordTime(Device device, List<EveryThingEvent> everyThingEvent,
                                               List<DeviceEvent> deviceEvents) {
        LogUtil.d(TAG, "EVENT_CAMERA_RECORD_STATUS", "Enter refreshLatestRecordTime");
        // The default, status STANDBY with an empty time, is returned for a null device, a
        // non-camera device, an empty everything list, or when neither search finds a recording
        // event for this camera. An empty everything list returns at once, without consulting
        // deviceEvents.
        String[] result = {"STANDBY", ""};
        if (null == device) {
            LogUtil.d(TAG, "EVENT_CAMERA_RECORD_STATUS",
                    "The input param of refreshLatestRecordTime() is NULL, no need to get the latest record time");
            return result;
        }
        if (!"Camera".equals(device.getType())) {
            LogUtil.d(TAG, "EVENT_CAMERA_RECORD_STATUS", "Device " + device.getName()
                    + " type is not a camera, no need to get the latest record time");
            return result;
        }
        if ((null == everyThingEvent) || everyThingEvent.isEmpty()) {
            LogUtil.d(TAG, "EVENT_CAMERA_RECORD_STATUS",
                    "everything event database is empty, No need to refresh the recording status");
            return result;
        }

        // Both searches stop at the first event that settles the status, so the lists need to be
        // ordered newest first, as the getSort methods return them, for the result to reflect the
        // latest recording.
        boolean isFindRecordEvent = refreshByHomeRecording(result, device, everyThingEvent);
        if (isFindRecordEvent) {
            LogUtil.d(TAG, "EVENT_CAMERA_RECORD_STATUS",
                    "Find the latest recording status from everything event database");
        } else {
            LogUtil.d(TAG, "EVENT_CAMERA_RECORD_STATUS",
                    "No recording event in the everything event database yet, start query device event list");
            isFindRecordEvent = refreshByDeviceRecording(result, device, deviceEvents);
            if (isFindRecordEvent) {
                LogUtil.d(TAG, "EVENT_CAMERA_RECORD_STATUS",
                        "Find the latest recording status from device event database");
            } else {
                LogUtil.d(TAG, "EVENT_CAMERA_RECORD_STATUS",
                        "No recording event in the database yet, No need to refresh the recording status");
            }
        }
        return result;
    }

    /**
     * Only models already attached to the events are read; an event whose model is absent or a
     * RegularEventEntity is skipped, since it is neither a rule nor a manual entity.
     */
    private static boolean refreshByHomeRecording(String[] result, Device device,
                                                  List<EveryThingEvent> everyThingEvent) {
        if ((null == device) || (null == everyThingEvent) || everyThingEvent.isEmpty()) {
            return false;
        }
        for (EveryThingEvent event : everyThingEvent) {
            Object eventModel = event.getEventModel();
            if (eventModel instanceof RuleEventEntity) {
                RuleEventEntity entity = (RuleEventEntity) eventModel;
                boolean isStatusRefresh = refreshStatusFromRuleEvent(result, device, entity, event.getStartTime());
                if (isStatusRefresh) {
                    return true;
                }
            } else if (eventModel instanceof ManualEventEntity) {
                ManualEventEntity entity = (ManualEventEntity) eventModel;
                boolean isStatusRefresh = refreshStatusFromManualEvent(result, device, entity, event.getStartTime());
                if (isStatusRefresh) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Device events carry their model only as JSON, so each manual or rule event's eventObject is
     * parsed here; the rule case always uses the rule format, whatever getConfig(0) says.
     */
    private static boolean refreshByDeviceRecording(String[] result, Device device, List<DeviceEvent> deviceEvents) {
        if ((null == device) || (null == deviceEvents) || deviceEvents.isEmpty()) {
            return false;
        }
        for (DeviceEvent event : deviceEvents) {
            if (TRIGGER_MANUAL_RECORDING.equals(event.getTriggerType())) {
                String jsonString = event.getEventObject();
                ManualEventEntity entity = JSON.parseObject(jsonString, ManualEventEntity.class);
                boolean isStatusRefresh = refreshStatusFromManualEvent(result, device, entity, event.getStartTime());
                if (isStatusRefresh) {
                    return true;
                }
            } else if (TRIGGER_RULE.equals(event.getTriggerType())) {
                RuleEventEntity entity = JSON.parseObject(event.getEventObject(), RuleEventEntity.class);
                boolean isStatusRefresh = refreshStatusFromRuleEvent(result, device, entity, event.getStartTime());
                if (isStatusRefresh) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Scans the actions for this camera's recording actions. A successful one gives STANDBY with
     * the event time, one with no readable outcome gives RECORDING with an empty time, and a
     * failed one is skipped so a later action in the same event may still decide. Returning false
     * lets the caller move on to the next, older event.
     */
    private static boolean refreshStatusFromRuleEvent(String[] result, Device device,
                                                      RuleEventEntity ruleEventEntity, String recordTime) {
        if (null == ruleEventEntity) {
            return false;
        }
        List<RuleActionEvent> actionEvents = ruleEventEntity.getActions();
        if (actionEvents == null || actionEvents.isEmpty()) {
            return false;
        }
        int actionSize = actionEvents.size();
        for (int index = 0; index < actionSize; index++) {
            RuleActionEvent actionEvent = actionEvents.get(index);
            if (TextUtils.isEmpty(actionEvent.getDeviceId())) {
                continue;
            }
            if (!actionEvent.getDeviceId().equals(device.getDeviceId())) {
                continue;
            }
            String ruleEventActionType = actionEvent.getEventType();
            if (TYPE_RECORDING.equals(ruleEventActionType)) {
                int recordResult = EventUtil.recordResult(actionEvent.getData(), actionEvent.getResult());
                if (RECORD_SUCCESS_RESULT == recordResult) {
                    result[0] = "STANDBY";
                    result[1] = recordTime;
                    return true;
                } else if (RECORD_FAILED_RESULT == recordResult) {
                    continue;
                } else {
                    result[0] = "RECORDING";
                    result[1] = "";
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same outcome mapping for a manual event, which names a single device: a failed recording
     * returns false so the caller keeps looking at older events. The start time is logged only on
     * success.
     */
    private static boolean refreshStatusFromManualEvent(String[] result, Device device,
                                                        ManualEventEntity manualEventEntity, String recordTime) {
        if (null == manualEventEntity) {
            return false;
        }
        if (TextUtils.isEmpty(manualEventEntity.getDeviceId())) {
            return false;
        }
        if (!manualEventEntity.getDeviceId().equals(device.getDeviceId())) {
            return false;
        }
        int recordResult = EventUtil.recordResult(manualEventEntity.getData(), null);
        if (RECORD_SUCCESS_RESULT == recordResult) {
            LogUtil.d(TAG, "EVENT_CAMERA_RECORD_STATUS", "Get the latest record start time " + recordTime);
            result[0] = "STANDBY";
            result[1] = recordTime;
            return true;
        } else if (RECORD_FAILED_RESULT == recordResult) {
            return false;
        } else {
            result[0] = "RECORDING";
            result[1] = "";
            return true;
        }
    }

    /**
     * Handle everything event,to account last recording event status.
     *
     * @param everyThingEvent event
     */
    private static void handleCameraRecordingStatus(EveryThingEvent everyThingEvent) {
        // Posts EventCameraRecordStatusChanged for cameras named in a rule's recording actions or
        // in a manual recording event. It is reached only from handleEvent after that method's
        // null check, so the trigger type is non-null here.
        LogUtil.d(TAG, "EVENT_CAMERA_RECORD_STATUS", "Enter handleCameraRecordingStatus");
        String triggerType = everyThingEvent.getTriggerType();
        LogUtil.d(TAG, "EVENT_CAMERA_RECORD_STATUS", "everyThingEvent triggerType = " + triggerType);

        // Reads the event object as a RegularEventEntity, as handleAllRuleEvent does, whatever
        // model getConfig(0) made fillEveryThingEventModel build.
        if (triggerType.equals(TRIGGER_RULE)) {
            RegularEventEntity regularEventEntity = JSON.parseObject(everyThingEvent.getEventObject(),
                    RegularEventEntity.class);
            if (null == regularEventEntity || null == regularEventEntity.getActionResults()) {
                return;
            }
            List<RuleActionEvent> actionEvents = new ArrayList<>();
            // Each action result is parsed again into a RuleActionEvent so the result code and
            // device fields can be read.
            for (JSONObject action : regularEventEntity.getActionResults()) {
                actionEvents.add(JSON.parseObject(action.toJSONString(), RuleActionEvent.class));
            }
            if (actionEvents.isEmpty()) {
                return;
            }
            int actionSize = actionEvents.size();
            for (int index = 0; index < actionSize; index++) {
                RuleActionEvent actionEvent = actionEvents.get(index);
                String ruleEventActionType = actionEvent.getEventType();
                if (TYPE_RECORDING.equals(ruleEventActionType)) {
                    // Actions naming a device that the proxy does not return are skipped; the
                    // lookup uses the proxy cached at class initialization.
                    Device device = mDeviceServiceProxy.getDeviceById(actionEvent.getDeviceId());
                    if (null == device) {
                        continue;
                    }
                    // Both checks return rather than continue, so once a privacy-mode or
                    // disconnected camera is met the remaining actions of this event post nothing.
                    // The privacy code stops processing only when the device also reports privacy
                    // mode; otherwise the action falls through and recordResult maps that code to
                    // RECORD_FAILED_RESULT.
                    if (RECORD_FAILED_CAMERA_IN_PRIVACY_MODE.equals(actionEvent.getResult()) && device
                            .isDeviceInPrivacyMode()) {
                        LogUtil.d(TAG, "EVENT_CAMERA_RECORD_STATUS", "The camera " + actionEvent.getDeviceName()
                                + " is in privacy mode, no need refresh the device record status.");
                        return;
                    } else if (RECORD_FAILED_CAMERA_DISCONNECT.equals(actionEvent.getResult())) {
                        LogUtil.d(TAG, "EVENT_CAMERA_RECORD_STATUS",
                                "The camera " + actionEvent.getDeviceName()
                                        + " has disconnected, no need refresh the "
                                        + "device record status.");
                        return;
                    }
                    int recordResult = recordResult(actionEvent.getData(), actionEvent.getResult());
                    EventBus.getDefault().post(new EventCameraRecordStatusChanged(device, recordResult));
                }
            }
        } else if (triggerType.equals(TRIGGER_MANUAL_RECORDING)) {
            // The cast depends on handleEverythingEvent having attached a ManualEventEntity for
            // this trigger before this method runs, which handleEvent's call order ensures.
            ManualEventEntity manualEventEntity = (ManualEventEntity) everyThingEvent.getEventModel();
            Device device = mDeviceServiceProxy.getDeviceById(manualEventEntity.getDeviceId());
            if (null == device) {
                return;
            }
            int recordResult = recordResult(manualEventEntity.getData(), null);
            EventBus.getDefault().post(new EventCameraRecordStatusChanged(device, recordResult));
        }
    }

    /**
     * Each save stores the caller's list object itself, so later changes the caller makes to it
     * show up in the getSort results; a null argument is ignored and the previous list kept.
     */
    public static void saveUIDeviceEvents(List<DeviceEvent> UIDeviceEvents) {
        if (null != UIDeviceEvents) {
            LogUtil.d(TAG, "EVENT_CAMERA_RECORD_STATUS", "saveUIDeviceEvents");
            mUIDeviceEvents = UIDeviceEvents;
        }
    }

    public static void saveUIEverythingEvents(List<EveryThingEvent> UIEverythingEvents) {
        if (null != UIEverythingEvents) {
            LogUtil.d(TAG, "EVENT_CAMERA_RECORD_STATUS", "saveUIEverythingEvents");
            mUIEverythingEvents = UIEverythingEvents;
        }
    }

    /**
     * Delay lists are kept apart from the main ones and are only joined, after them, when a
     * getSort method builds its copy.
     */
    public static void saveUIDelayDeviceEvents(List<DeviceEvent> UIDelayDeviceEvents) {
        if (null != UIDelayDeviceEvents) {
            LogUtil.d(TAG, "EVENT_CAMERA_RECORD_STATUS", "saveUIDelayDeviceEvents");
            mUIDelayDeviceEvents = UIDelayDeviceEvents;
        }
    }

    public static void saveUIDelayEverythingEvents(List<EveryThingEvent> UIDelayEverythingEvents) {
        if (null != UIDelayEverythingEvents) {
            LogUtil.d(TAG, "EVENT_CAMERA_RECORD_STATUS", "saveUIDelayEverythingEvents");
            mUIDelayEverythingEvents = UIDelayEverythingEvents;
        }
    }

    /**
     * Returns a new list, main events followed by delay events, sorted newest first; the cached
     * lists themselves keep their order.
     */
    public static List<EveryThingEvent> getSortEverythingEvent() {
        LogUtil.d(TAG, "EVENT_CAMERA_RECORD_STATUS", "getSortEverythingEvent");
        List<EveryThingEvent> everyThingEvents = new ArrayList<>();
        everyThingEvents.addAll(mUIEverythingEvents);
        everyThingEvents.addAll(mUIDelayEverythingEvents);
        sortEverythingEvent(everyThingEvents);
        LogUtil.d(TAG, "EVENT_CAMERA_RECORD_STATUS", "getSortDeviceEvent everyThingEvents size = " + everyThingEvents
                .size());
        return everyThingEvents;
    }

    /**
     * Device-event counterpart of getSortEverythingEvent, with the same new-list and ordering
     * behaviour.
     */
    public static List<DeviceEvent> getSortDeviceEvent() {
        LogUtil.d(TAG, "EVENT_CAMERA_RECORD_STATUS", "getSortDeviceEvent");
        List<DeviceEvent> deviceEvents = new ArrayList<>();
        deviceEvents.addAll(mUIDeviceEvents);
        deviceEvents.addAll(mUIDelayDeviceEvents);
        sortDeviceEvent(deviceEvents);
        LogUtil.d(TAG, "EVENT_CAMERA_RECORD_STATUS", "getSortDeviceEvent deviceEvents size = " + deviceEvents.size());
        return deviceEvents;
    }

    /**
     * Sorts in place by start time, descending, using plain string comparison, which matches time
     * order only when all start times share one fixed-width format. The time the sort took is
     * logged.
     */
    private static void sortEverythingEvent(List<EveryThingEvent> events) {
        if (null == events || events.isEmpty()) {
            LogUtil.d(TAG, "EVENT_CAMERA_RECORD_STATUS", "sortEverythingEvent events == null || events.isEmpty()");
            return;
        }
        LogUtil.d(TAG, "EVENT_CAMERA_RECORD_STATUS", "sortEverythingEvent");
        Date dateFirst = new Date();
        Collections.sort(events, new Comparator<EveryThingEvent>() {
            @Override
            public int compare(EveryThingEvent lhs, EveryThingEvent rhs) {
                // An event with a missing or empty start time compares equal to every other, so
                // its place is decided by the stable sort's input order rather than by time.
                if (null == rhs || null == lhs || TextUtils.isEmpty(lhs.getStartTime())
                        || TextUtils.isEmpty(rhs.getStartTime())) {
                    return 0;
                }
                // The operands are swapped, rhs against lhs, to get descending order: for start
                // times "A" and "B", compare(A, B) is positive, so "A" sorts after "B".
                return rhs.getStartTime().compareTo(lhs.getStartTime());
            }
        });
        Date dateSecond = new Date();
        LogUtil.d(TAG, "EVENT_CAMERA_RECORD_STATUS",
                " Cost time " + (dateSecond.getTime() - dateFirst.getTime()) + "");
    }

    /**
     * Same ordering rules as sortEverythingEvent, applied to device events; the log lines reuse
     * the everything-event wording.
     */
    private static void sortDeviceEvent(List<DeviceEvent> events) {
        if (null == events || events.isEmpty()) {
            LogUtil.d(TAG, "EVENT_CAMERA_RECORD_STATUS", "sortEverythingEvent events == null || events.isEmpty()");
            return;
        }
        LogUtil.d(TAG, "EVENT_CAMERA_RECORD_STATUS", "sortEverythingEvent");
        Date dateFirst = new Date();
        Collections.sort(events, new Comparator<DeviceEvent>() {
            @Override
            public int compare(DeviceEvent lhs, DeviceEvent rhs) {
                if (null == rhs || null == lhs || TextUtils.isEmpty(lhs.getStartTime())
                        || TextUtils.isEmpty(rhs.getStartTime())) {
                    return 0;
                }
                return rhs.getStartTime().compareTo(lhs.getStartTime());
            }
        });
        Date dateSecond = new Date();
        LogUtil.d(TAG, "EVENT_CAMERA_RECORD_STATUS",
                " Cost time " + (dateSecond.getTime() - dateFirst.getTime()) + "");
    }
}
