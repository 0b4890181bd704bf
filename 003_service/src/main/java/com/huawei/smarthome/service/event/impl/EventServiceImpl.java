/*
 * Implements the event module of the service layer. It builds request entities for the cloud event
 * endpoints, parses the replies that come back through a module callback, and mirrors the results
 * into local ORMLite tables that the query methods read. Each builder returns a TaskInfoEntity
 * marked with MODULE_ID and one of the request-type codes. When the reply arrives, parseResponse
 * finds the task by the message's destination id and uses that code to pick a handler, which
 * parses the JSON, stores rows through the createOrUpdate overloads and hands the result to the
 * task. Messages with code 9 skip the task path and go to parseMqttInfo, and init must run first
 * because every database call uses the Context it stores.
 */
package com.huawei.smarthome.service.event.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.huawei.smarthome.service.base.ServiceManager;
import com.huawei.smarthome.service.base.db.DatabaseHelper;
import com.huawei.smarthome.service.base.db.bean.Device;
import com.huawei.smarthome.service.base.db.bean.DeviceEvent;
import com.huawei.smarthome.service.base.db.bean.DeviceRecordingEvent;
import com.huawei.smarthome.service.base.db.bean.DeviceRuleEvent;
import com.huawei.smarthome.service.base.db.bean.EventModel;
import com.huawei.smarthome.service.base.db.bean.EveryThingEvent;
import com.huawei.smarthome.service.base.db.bean.NotificationSetting;
import com.huawei.smarthome.service.base.db.bean.RecordingEvent;
import com.huawei.smarthome.service.base.db.bean.RegularEvent;
import com.huawei.smarthome.service.base.db.bean.RuleEvent;
import com.huawei.smarthome.service.base.db.dao.itf.DeviceEventDao;
import com.huawei.smarthome.service.base.db.dao.itf.DeviceRecordingEventDao;
import com.huawei.smarthome.service.base.db.dao.itf.DeviceRuleEventDao;
import com.huawei.smarthome.service.base.db.dao.itf.EveryThingEventDao;
import com.huawei.smarthome.service.base.db.dao.itf.NotificationSettingDao;
import com.huawei.smarthome.service.base.db.dao.itf.RecordingEventDao;
import com.huawei.smarthome.service.base.db.dao.itf.RuleEventDao;
import com.huawei.smarthome.service.base.frame.asyncoperate.Task;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskError;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskInfoEntity;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskManager;
import com.huawei.smarthome.service.base.itf.BaseService;
import com.huawei.smarthome.service.base.proxy.ProxyManager;
import com.huawei.smarthome.service.base.proxy.itf.DeviceServiceProxy;
import com.huawei.smarthome.service.base.proxy.itf.EventServiceProxy;
import com.huawei.smarthome.service.base.utils.LogUtil;
import com.huawei.smarthome.service.base.utils.MatrixUtil;
import com.huawei.smarthome.service.base.utils.NetSettingManager;
import com.huawei.smarthome.service.boundmaster.util.BoundMasterUtil;
import com.huawei.smarthome.service.event.bean.EventMqttHeader;
import com.huawei.smarthome.service.event.bean.EventMqttPayload;
import com.huawei.smarthome.service.event.bean.RegularEventEntity;
import com.huawei.smarthome.service.event.bean.RuleActionEvent;
import com.huawei.smarthome.service.event.bean.RuleEventEntity;
import com.huawei.smarthome.service.event.event.EventClearEventHistory;
import com.huawei.smarthome.service.event.itf.EventService;
import com.huawei.smarthome.service.event.util.EventUtil;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSysCb;
import com.j256.ormlite.stmt.DeleteBuilder;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the module's EventService and also as the EventServiceProxy that init publishes through
 * ProxyManager, so other modules reach the same instance and the same Context. The only
 * per-instance state is mContext and the config flag; the database and the task queue are reached
 * through singletons.
 */
public class EventServiceImpl implements EventService, EventServiceProxy
{
    private static final String TAG = EventServiceImpl.class.getSimpleName();

    private static final String EVENT_ID = "eventId";
    /**
     * Used twice: init registers the message callback under this module number, and every request
     * entity carries it as its message type, which is how replies reach mOnRcvEventModuleMsg.
     */
    private static final int MODULE_ID = 6;

    /**
     * Request-type codes are written into TaskInfoEntity by the builder methods and read back in
     * parseResponse to choose the reply handler. Each builder and its case must use the same
     * constant, and a code with no case falls to the generic default branch.
     */
    private static final int QUERY_EVERYTHING_EVENT_BY_HOMEID = 1;
    private static final int QUERY_DEVICE_EVENT_BY_HOMEID = 2;
    private static final int QUERY_RECORD_EVENT_BY_HOMEID = 3;
    private static final int QUERY_RULE_EVENT_BY_HOMEID = 4;
    private static final int QUERY_PUSH_SETTING = 5;
    private static final int QUERY_EVENT_BY_EVENT_ID = 6;
    private static final int CONFIG_PUSH_NOTIFY_SETTING = 7;
    private static final int DELETE_PUSH_NOTIFY_SETTING = 8;
    private static final int QUERY_REGULAR_EVENT_BY_HOMEID = 9;

    /**
     * Templates are filled with String.format(Locale.US, ...): argument 1 is the base path, 2 the
     * home id, and 3 and 4 the page number and size. For base path BASE, home 12, page 0 and size
     * 20 this yields BASE/userApp/v1.3.0/homes/12/events?pageno=0&pagesize=20. Locale.US keeps the
     * digits ASCII whatever the device locale.
     */
    private static final String NEW_QUERY_EVENT_CMD_URL = "%1$s/userApp/v1.3.0/homes/%2$d/events?"
            + "pageno=%3$d&pagesize=%4$d";
    private static final String QUERY_RULE_EVENT_CMD_URL = "%1$s/userApp/v1.1.0/homes/%2$d/ruleEvents?"
            + "pageno=%3$d&pagesize=%4$d";
    private static final String NEW_QUERY_RULE_EVENT_CMD_URL = "%1$s/userApp/v1.3.0/homes/%2$d/ruleEvents?"
            + "pageno=%3$d&pagesize=%4$d";
    private static final String QUERY_RECORD_EVENT_CMD_URL = "%1$s/userApp/v1.1.0/homes/%2$d/recordingEvents?"
            + "pageno=%3$d&pagesize=%4$d";
    /**
     * Unlike the other paged templates, the home id here uses %2$s, so the int is printed through
     * String.valueOf. The device id and display type are placed into the query string exactly as
     * given.
     */
    private static final String QUERY_DEVICE_EVENT_CMD_URL = "%1$s/userApp/v1.1.0/homes/%2$s/deviceEvents"
            + "?deviceId=%3$s&displayType=%4$s&pageno=%5$d&pagesize=%6$d";
    private static final String DELETE_EVENT_CMD_URL = "%1$s/userApp/v1.1.0/homes/%2$d/events";
    /**
     * The home id also uses %s here. One URL serves the query, update and delete of notification
     * settings; the operation is told apart only by the method code that configNotification passes
     * to matrixCommon.
     */
    private static final String PUSH_EVENT_SETTING_URL = "%1$s/userApp/v1.1.0/homes/%2$s/notificationSetting";
    private static final String QUERY_EVENT_BY_ID_CMD_URL = "%1$s/userApp/v1.1.0/homes/%2$d/event/%3$s";
    private static final String DELETE_ALL_EVENT_URL = "%1$s/userApp/v1.1.0/homes/%2$d/allEvents";
    private static final String KEY_JSON_CATEGORY = "category";

    private static final String KEY_JSON_DATA = "data";
    private static final String CATEGORY_EVENT = "event";
    private static final String REPORT_DATA = "reportData";
    private static final String TRIGGER_TYPE = "triggerType";
    private static final String EVENT_OBJECT = "eventObject";
    private static final String TRIGGER_ID = "triggerId";
    private static final String NOTIFICATION_SETTINGS = "notificationSettings";
    /**
     * This is the display type for which handleDeviceEventQuery keeps the device's stored rows
     * when page 0 arrives, instead of clearing them first.
     */
    private static final String DISPLAY_TYPE_DISCONNECT = "deviceDisconnect";

    private Context mContext;

    /**
     * Stored as a string and read with Boolean.parseBoolean, so only "true" in any letter case
     * enables it. handleEverythingEventQuery reads it through getConfig(0) to decide whether page
     * 0 wipes the everything-event table. Config types 0 and 1 both read and write this one field.
     */
    private String mConfigureTheNewInterface = "false";

    /**
     * Registered for MODULE_ID in init. Every message for this module arrives here, whether it is
     * a pushed payload or the reply to a task built by one of the builder methods.
     */
    private UspSysCb mOnRcvEventModuleMsg = new UspSysCb()
    {
        @Override
        public int onRecvMsg(UspMessage uspMsg)
        {
            LogUtil.d(TAG, "mOnRcvEventModuleMsg msg " + uspMsg.getMsg());
            // Message code 9 carries a payload handled by parseMqttInfo. Any other code is treated
            // as a task reply and dispatched by the task's request type.
            switch (uspMsg.getMsg())
            {
                case 9:
                    parseMqttInfo(uspMsg);
                    break;
                default:
                    // 处理其它任务回调
                    parseResponse(uspMsg);
                    break;
            }
            // Returns 0 for every message, including those whose parsing failed inside the
            // handlers.
            return 0;
        }
    };

    /**
     * Completes the Task whose id equals the message's destination resource id. The reply body is
     * read from string field 39, and the status from field 0 with 200 as the second argument. The
     * request type stored on the task's entity picks the handler, and each handler's return value
     * becomes the task's success result. Only the QUERY_EVENT_BY_EVENT_ID case reports an error;
     * the list handlers absorb parse failures and succeed with whatever they collected, often an
     * empty list.
     */
    private void parseResponse(UspMessage uspMsg)
    {
        int dstResId = uspMsg.getDstResId();
        String response = uspMsg.getString(39);
        int statusCode = uspMsg.getUint(0, 200);

        // Precondition: a task with this id must still be registered with TaskManager when the
        // reply arrives, because its entity is read straight away.
        Task<?> task = TaskManager.getInstance().getTaskById(dstResId);
        TaskInfoEntity taskInfoEntity = task.getTaskInfoEntity();
        // Only the default branch uses the results type. The named cases build their typed results
        // themselves.
        TypeReference<?> type = taskInfoEntity.getResultsType();
        int requestType = taskInfoEntity.getRequestType();
        JSONObject data;
        switch (requestType)
        {
            case QUERY_EVERYTHING_EVENT_BY_HOMEID:
                // Each list handler receives the entity's tag. The builder set it to the page
                // number as a string, or to a four-item list for device events, so that page 0 can
                // reset the stored rows first.
                task.handleSuccess(statusCode, handleEverythingEventQuery(response, task.getTaskInfoEntity().getTag()));
                break;
            case QUERY_RULE_EVENT_BY_HOMEID:
                task.handleSuccess(statusCode, handleRuleEventQuery(response, task.getTaskInfoEntity().getTag()));
                break;
            case QUERY_REGULAR_EVENT_BY_HOMEID:
                task.handleSuccess(statusCode, handleRegularEventQuery(response, task.getTaskInfoEntity().getTag()));
                break;
            case QUERY_RECORD_EVENT_BY_HOMEID:
                task.handleSuccess(statusCode, handleRecordEventQuery(response, task.getTaskInfoEntity().getTag()));
                break;
            case QUERY_DEVICE_EVENT_BY_HOMEID:
                task.handleSuccess(statusCode, handleDeviceEventQuery(response, task.getTaskInfoEntity().getTag()));
                break;
            case QUERY_PUSH_SETTING:
                task.handleSuccess(statusCode, handlePushSettingQuery(response));
                break;
            case QUERY_EVENT_BY_EVENT_ID:
                // Parsed twice. First the body is parsed as a generic JSONObject, so a null or
                // non-object body can be rejected with handleError. Then it is re-serialized and
                // bound to EveryThingEvent.
                data = JSON.parseObject(response);
                if (null == data)
                {
                    LogUtil.e(TAG, "parseResponse QUERY_EVENT_BY_EVENT_ID: JSON.parseObject(response) return null");
                    task.handleError(statusCode, new TaskError());
                    break;
                }
                EveryThingEvent event = JSON.parseObject(data.toJSONString(), EveryThingEvent.class);
                if (null == event)
                {
                    LogUtil.e(TAG,
                            "parseResponse QUERY_EVENT_BY_EVENT_ID: JSON.parseObject(eventObject) return null");
                    task.handleError(statusCode, new TaskError());
                    break;
                }
                // The event goes through EventUtil.handleEverythingEvent with true as its flag,
                // whereas the paged query passes false. This method does not store it with
                // createOrUpdate.
                EventUtil.handleEverythingEvent(mContext,event,true);
                LogUtil.d(TAG,"parseResponse QUERY_EVENT_BY_EVENT_ID success ");
                task.handleSuccess(statusCode, event);
                break;
            case CONFIG_PUSH_NOTIFY_SETTING:
                // For config and delete the reply body is not used. The handler re-parses the
                // request body that configNotification kept in the tag and applies that to the
                // local table.
                task.handleSuccess(statusCode, handleConfigPushNotifySetting(task.getTaskInfoEntity().getTag()));
                break;
            case DELETE_PUSH_NOTIFY_SETTING:
                task.handleSuccess(statusCode, handleDeletePushNotifySetting(task.getTaskInfoEntity().getTag()));
                break;
            default:
                // Request types without a case here are decoded with the entity's TypeReference
                // when one is set; otherwise the raw body string is the result.
                if (type != null)
                {
                    LogUtil.d(TAG,"parseResponse type is not null");
                    Object result = JSON.parseObject(response, type);
                    task.handleSuccess(statusCode, result);
                }
                else
                {
                    LogUtil.d(TAG,"parseResponse type is null");
                    task.handleSuccess(statusCode, response);
                }
                break;
        }
    }

    /**
     * Reads the notificationSettings array from the request body stored as the tag, deletes those
     * rows locally and returns the same list. The tag must be that body String. A body without the
     * key gives a null list, which deleteApartNotificationSettings logs and ignores.
     */
    private List<NotificationSetting> handleDeletePushNotifySetting(Object tag)
    {
        JSONObject body = JSON.parseObject((String) tag);
        String bodyString = body.getString(NOTIFICATION_SETTINGS);
        List<NotificationSetting> notificationSettings = JSON.parseArray(bodyString, NotificationSetting.class);
        deleteApartNotificationSettings(notificationSettings);
        return notificationSettings;
    }

    /**
     * Uses the same parsing as handleDeletePushNotifySetting but upserts each listed setting
     * instead of deleting it, so the local table reflects what was just sent.
     */
    private List<NotificationSetting> handleConfigPushNotifySetting(Object tag)
    {
        JSONObject body = JSON.parseObject((String) tag);
        String bodyString = body.getString(NOTIFICATION_SETTINGS);
        List<NotificationSetting> notificationSettings = JSON.parseArray(bodyString, NotificationSetting.class);
        for (NotificationSetting notificationSetting : notificationSettings)
        {
            createOrUpdate(notificationSetting);
        }
        return notificationSettings;
    }

    /**
     * Replaces the local notification-setting table with the settings in the reply. A missing key
     * or an empty value returns an empty list and leaves the table untouched. Only a successfully
     * parsed array triggers the delete-all followed by one upsert per setting. Problems are
     * reported with createAndPostBoundMessage: ERROR for a parse exception, and INFO whenever the
     * final list is null or empty.
     */
    private List<NotificationSetting> handlePushSettingQuery(String response)
    {
        List<NotificationSetting> settingList = new ArrayList<>();
        try
        {
            JSONObject jsonObject = JSON.parseObject(response);
            if (jsonObject == null || !jsonObject.containsKey(NOTIFICATION_SETTINGS))
            {
                LogUtil.e(TAG, "handlePushSettingQuery Response parse json is null or not contains the key.");
                return settingList;
            }
            String json = jsonObject.getString(NOTIFICATION_SETTINGS);
            if (TextUtils.isEmpty(json))
            {
                LogUtil.e(TAG, "The value is empty or null.");
                return settingList;
            }
            settingList = JSON.parseArray(json, NotificationSetting.class);
            if (settingList != null)
            {
                // Clearing before inserting drops settings the server no longer returns; upserting
                // alone would keep them in the table.
                deleteAllNotificationSettings();
                for (NotificationSetting setting : settingList)
                {
                    createOrUpdate(setting);
                }
            }
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "handlePushSettingQuery: parse error =>" + e.getMessage());
            BoundMasterUtil.createAndPostBoundMessage("EVENT",
                    "Query push settings", "ERROR",
                    "Invalid Mqtt Info", response, "IOT SMARTHOME",
                    "The MQTT info is invalid, please contact the IoT smarthome(NA) developer to check the return value");
        }

        // This check also runs after the exception path, so a failure before the list is assigned
        // posts both the ERROR and the INFO message.
        if (settingList == null || settingList.size() == 0)
        {
            BoundMasterUtil.createAndPostBoundMessage("EVENT",
                    "Query push settings", "INFO",
                    "The response of query push settings is null", response, "IOT SMARTHOME",
                    "The response of query push settings is null, if the result is unexpected, please contact the IoT samrthome(NA) developer to check the return value");
        }
        return settingList;
    }

    /**
     * Handles one page of a single device's events. The tag list from queryDeviceEventByHomeId
     * gives, by position, the device id, display type, page number and device type. The display
     * type "rule" or "recording" selects the bean class, and the device type selects the flag
     * passed to EventUtil.fillDeviceEventModelAndData. From the events that call expands into,
     * only one whose device id equals the queried id is kept, stored and returned. Any exception
     * ends the loop and returns what was collected so far.
     */
    private Object handleDeviceEventQuery(String response, Object tag)
    {
        List<EventModel> eventList = new ArrayList<>();
        try
        {
            // These defaults apply when the tag is not a list. With an empty event type the
            // generic branch runs, and only expanded events whose device id is the empty string
            // can match.
            String query_sensorId = "";
            String query_eventType = "";
            String query_deviceType = "";
            if (tag instanceof List)
            {
                List taskTagInfoList = (List) tag;
                query_sensorId = (String) taskTagInfoList.get(0);
                query_eventType = (String) taskTagInfoList.get(1);
                String pageNo = (String) taskTagInfoList.get(2);
                query_deviceType = (String) taskTagInfoList.get(3);
                //删除原有的数据
                if (pageNo.equals("0") && !DISPLAY_TYPE_DISCONNECT.equals(query_eventType))
                {
                    deleteDeviceXEvents(query_sensorId, query_eventType);
                }

            }

            // The reply must be a JSON object holding a reportData array. Anything else returns
            // the empty list, which then posts the INFO message below.
            JSONObject jsonObject = JSON.parseObject(response);
            if (jsonObject == null || !jsonObject.containsKey(REPORT_DATA))
            {
                LogUtil.e(TAG, "handleDeviceEventQuery Response parse json is null or not contains the key.");
                return eventList;
            }

            JSONArray jsonArray = jsonObject.getJSONArray(REPORT_DATA);
            if (jsonArray == null || jsonArray.isEmpty())
            {
                LogUtil.e(TAG, "The device data value is empty or null.");
                return eventList;
            }

            int size = jsonArray.size();
            // "rule" and "recording" take the typed branches. Any other display type, including
            // the disconnect type, is parsed as a plain DeviceEvent.
            if (query_eventType.equals("rule"))
            {
                for (int i = 0; i < size; i++)
                {
                    JSONObject object = jsonArray.getJSONObject(i);
                    DeviceRuleEvent deviceRuleEvent = JSON.parseObject(object.toJSONString(),
                            DeviceRuleEvent.class);
                    // Items without an event id cannot be matched or stored by id, so they are
                    // skipped with a log entry.
                    if (deviceRuleEvent == null || TextUtils.isEmpty(deviceRuleEvent.getEventId()))
                    {
                        LogUtil.e(TAG, "handleDeviceEventQuery : The event id is null, NA return illegal data");
                        continue;
                    }
                    DeviceRuleEvent ruleEvent = null;
                    List<DeviceEvent> deviceEvents;
                    // Cameras get flag 1 and all other types flag 0. The loop has no break, so if
                    // several expanded events carry the queried device id, the last one wins. The
                    // cast relies on the expansion returning DeviceRuleEvent instances for a
                    // DeviceRuleEvent input.
                    if ("Camera".equals(query_deviceType))
                    {
                        deviceEvents = EventUtil.fillDeviceEventModelAndData(deviceRuleEvent, 1);
                        for (DeviceEvent deviceEvent : deviceEvents)
                        {
                            if (query_sensorId.equals(deviceEvent.getDeviceId()))
                            {
                                ruleEvent = (DeviceRuleEvent) deviceEvent;
                            }
                        }
                    }
                    else
                    {
                        deviceEvents = EventUtil.fillDeviceEventModelAndData(deviceRuleEvent, 0);
                        for (DeviceEvent deviceEvent : deviceEvents)
                        {
                            if (query_sensorId.equals(deviceEvent.getDeviceId()))
                            {
                                ruleEvent = (DeviceRuleEvent) deviceEvent;
                            }
                        }
                    }
                    if (ruleEvent != null)
                    {
                        eventList.add(ruleEvent);
                        createOrUpdate(ruleEvent);
                    }
                }
            }
            else if (query_eventType.equals("recording"))
            {
                for (int i = 0; i < size; i++)
                {
                    JSONObject object = jsonArray.getJSONObject(i);
                    DeviceRecordingEvent deviceRecordingEvent = JSON.parseObject(object.toJSONString(),
                            DeviceRecordingEvent.class);
                    if (deviceRecordingEvent == null || TextUtils.isEmpty(deviceRecordingEvent.getEventId()))
                    {
                        continue;
                    }
                    DeviceRecordingEvent recordingEvent = null;
                    List<DeviceEvent> deviceEvents;
                    // Recording events follow the same flag choice and last-match rule as the rule
                    // branch.
                    if ("Camera".equals(query_deviceType))
                    {
                        deviceEvents = EventUtil.fillDeviceEventModelAndData(deviceRecordingEvent, 1);
                        for (DeviceEvent deviceEvent : deviceEvents)
                        {
                            if (query_sensorId.equals(deviceEvent.getDeviceId()))
                            {
                                recordingEvent = (DeviceRecordingEvent) deviceEvent;
                            }
                        }
                    }
                    else
                    {
                        deviceEvents = EventUtil.fillDeviceEventModelAndData(deviceRecordingEvent, 0);
                        for (DeviceEvent deviceEvent : deviceEvents)
                        {
                            if (query_sensorId.equals(deviceEvent.getDeviceId()))
                            {
                                recordingEvent = (DeviceRecordingEvent) deviceEvent;
                            }
                        }
                    }
                    if (recordingEvent != null)
                    {
                        eventList.add(recordingEvent);
                        createOrUpdate(recordingEvent);
                    }
                }
            }
            else
            {
                for (int i = 0; i < size; i++)
                {
                    JSONObject object = jsonArray.getJSONObject(i);
                    DeviceEvent deviceEvent = JSON.parseObject(object.toJSONString(), DeviceEvent.class);
                    if (deviceEvent == null || TextUtils.isEmpty(deviceEvent.getEventId()))
                    {
                        continue;
                    }
                    List<DeviceEvent> deviceEvents;
                    DeviceEvent event = null;
                    String triggerType = deviceEvent.getTriggerType();
                    // For door-lock rule events the flag depends on the rule's actions, not only
                    // on the device type. With actions of types Bulb and DoorLock the loop stops
                    // at DoorLock with flag 1; with Bulb alone it stays 0. A missing eventObject
                    // or actions list raises an exception, which the outer catch turns into an
                    // ERROR message and a partial result.
                    if ("rule".equals(triggerType) && "DoorLock".equals(query_deviceType))
                    {
                        //门锁规则事件：根据eventObject中的动作是否包含门锁来决定填充类型
                        String eventObject = deviceEvent.getEventObject();
                        RuleEventEntity ruleEventEntity = JSON.parseObject(eventObject, RuleEventEntity.class);
                        List<RuleActionEvent> ruleActionEvents = ruleEventEntity.getActions();
                        int doorlockType = 0;
                        for (RuleActionEvent ruleActionEvent : ruleActionEvents)
                        {
                            if ("DoorLock".equals(ruleActionEvent.getDeviceType()))
                            {
                                doorlockType = 1;
                                break;
                            }
                        }
                        deviceEvents = EventUtil.fillDeviceEventModelAndData(deviceEvent, doorlockType);

                        for (DeviceEvent event1 : deviceEvents)
                        {
                            if (query_sensorId.equals(event1.getDeviceId()))
                            {
                                // The match is cloned before it is added and stored, unlike the
                                // typed branches, which keep the instance the expansion returned.
                                event = event1.clone();
                            }
                        }
                    }
                    else if ("Camera".equals(query_deviceType) || "Socket".equals(query_deviceType)
                            || "Bulb".equals(query_deviceType) || "WallSwitch".equals(query_deviceType)
                            || "Thermostat".equals(query_deviceType) || "WindowCovering".equals(query_deviceType)
                            || "Siren".equals(query_deviceType))
                    {
                        deviceEvents = EventUtil.fillDeviceEventModelAndData(deviceEvent, 1);
                        for (DeviceEvent event1 : deviceEvents)
                        {
                            if (query_sensorId.equals(event1.getDeviceId()))
                            {
                                event = event1.clone();
                            }
                        }
                    }
                    else
                    {
                        deviceEvents = EventUtil.fillDeviceEventModelAndData(deviceEvent, 0);
                        for (DeviceEvent event1 : deviceEvents)
                        {
                            if (query_sensorId.equals(event1.getDeviceId()))
                            {
                                event = event1.clone();
                            }
                        }

                    }
                    // Events with no expansion for the queried device are dropped without a log
                    // entry; they are neither returned nor stored.
                    if (event != null)
                    {
                        eventList.add(event);
                        createOrUpdate(event);
                    }
                }

            }
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "handleDeviceEventQuery: parse error =>" + e.getMessage());
            BoundMasterUtil.createAndPostBoundMessage("EVENT",
                    "Query device event", "ERROR",
                    "Invalid Mqtt Info", response, "IOT SMARTHOME",
                    "The MQTT info is invalid, please contact the IoT smarthome(NA) developer to check the return value");
        }

        // An empty result is reported as an INFO message carrying the raw response, whether it
        // came from an empty reply, unmatched events or an exception.
        if (eventList.size() == 0)
        {
            BoundMasterUtil.createAndPostBoundMessage("EVENT",
                    "Query device event", "INFO",
                    "The response of query device event is null", response, "IOT SMARTHOME",
                    "The response of query device event is null, if the result is unexpected, please contact the IoT samrthome(NA) developer to check the return value");
        }

        return eventList;
    }

    /**
     * Stores one page of home-wide recording events. The tag is the page number string, and page 0
     * clears the whole recording table first. Items without a triggerType are skipped before
     * binding. Rule-triggered and manual recordings get extra fields filled through EventUtil, and
     * each kept event is upserted before it is added to the result.
     */
    private List<RecordingEvent> handleRecordEventQuery(String response, Object taskTag)
    {
        List<RecordingEvent> eventList = new ArrayList<>();
        try
        {
            // A tag that is not a String skips the reset, so only tags shaped like those from
            // queryRecordEventByHomeId can clear the table.
            if (taskTag != null && taskTag instanceof String)
            {
                String pageNo = (String) taskTag;
                //删除原有的数据
                if (pageNo.equals("0"))
                {
                    deleteAllRecordingEvents();
                }
            }

            JSONObject jsonObject = JSON.parseObject(response);
            if (jsonObject == null || !jsonObject.containsKey(REPORT_DATA))
            {
                LogUtil.e(TAG, "handleRecordEventQuery Response parse json is null or not contains the key.");
                return eventList;
            }
            JSONArray jsonArray = jsonObject.getJSONArray(REPORT_DATA);
            if (jsonArray == null || jsonArray.isEmpty())
            {
                LogUtil.e(TAG, "The recording data value is empty or null.");
                return eventList;
            }
            int size = jsonArray.size();
            for (int i = 0; i < size; i++)
            {
                JSONObject object = jsonArray.getJSONObject(i);
                // triggerType is read from the raw object, so items lacking it are skipped without
                // being bound to a bean.
                String triggerType = object.getString(TRIGGER_TYPE);
                if (TextUtils.isEmpty(triggerType))
                {
                    continue;
                }
                RecordingEvent recordingEvent = JSON.parseObject(object.toJSONString(),
                        RecordingEvent.class);
                // An item bound without an eventId is skipped, because deleteEventByIds later
                // removes these rows by event id.
                if (TextUtils.isEmpty(recordingEvent.getEventId()))
                {
                    LogUtil.e(TAG, "handleRecordEventQuery : The event id is null, NA return illegal data");
                    continue;
                }

                // Trigger types other than these two are stored as parsed, with no extra filling.
                if ("rule".equals(triggerType))
                {
                    EventUtil.fillRuleRecordingEvent(recordingEvent);
                }
                else if ("manual recording".equals(triggerType))
                {
                    EventUtil.fillManualRecordingEvent(recordingEvent);
                }

                createOrUpdate(recordingEvent);
                eventList.add(recordingEvent);
            }
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "handleRecordEventQuery: parse error =>" + e.getMessage());
            BoundMasterUtil.createAndPostBoundMessage("EVENT",
                    "Query record event", "ERROR",
                    "Invalid Mqtt Info", response, "IOT SMARTHOME",
                    "The MQTT info is invalid, please contact the IoT smarthome(NA) developer to check the return value");
        }

        if (eventList.size() == 0)
        {
            BoundMasterUtil.createAndPostBoundMessage("EVENT",
                    "Query record event", "INFO",
                    "The response of query record event is null", response, "IOT SMARTHOME",
                    "The response of query record event is null, if the result is unexpected, please contact the IoT samrthome(NA) developer to check the return value");
        }

        return eventList;
    }

    /**
     * Applies the same page-0 reset and skip rules as the recording handler, but to rule events.
     * Each kept event's eventObject JSON is bound to a RuleEventEntity and attached with
     * setEventContent before the upsert, so both stored and returned events carry the parsed rule.
     */
    private List<RuleEvent> handleRuleEventQuery(String response, Object taskTag)
    {
        List<RuleEvent> eventList = new ArrayList<>();
        try
        {
            if (taskTag != null && taskTag instanceof String)
            {
                String pageNo = (String) taskTag;
                //删除原有的数据
                if (pageNo.equals("0"))
                {
                    deleteAllRuleEvents();
                }
            }

            JSONObject object = JSON.parseObject(response);
            if (object == null || !object.containsKey(REPORT_DATA))
            {
                LogUtil.e(TAG, "handleRuleEventQuery Response parse json is null or not contains the key.");
                return eventList;
            }
            String ruleJson = object.getString(REPORT_DATA);
            if (TextUtils.isEmpty(ruleJson))
            {
                LogUtil.e(TAG, "The rule data value is empty or null.");
                return eventList;
            }
            // A reportData value that is not a JSON array throws here, and the catch then leaves
            // an empty list.
            List<RuleEvent> events = JSON.parseArray(ruleJson, RuleEvent.class);
            for (RuleEvent ruleEvent : events)
            {
                if (ruleEvent == null || TextUtils.isEmpty(ruleEvent.getEventId()))
                {
                    LogUtil.e(TAG, "handleRuleEventQuery : The event id is null, NA return illegal data");
                    continue;
                }
                // A missing eventObject gives a null entity, which is attached as it is.
                RuleEventEntity ruleEventEntity = JSON.parseObject(ruleEvent.getEventObject(),
                        RuleEventEntity.class);
                ruleEvent.setEventContent(ruleEventEntity);
                eventList.add(ruleEvent);
                createOrUpdate(ruleEvent);
            }
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "handleRuleEventQuery: parse error =>" + e.getMessage());
            BoundMasterUtil.createAndPostBoundMessage("EVENT",
                    "Query rule event", "ERROR",
                    "Invalid Mqtt Info", response, "IOT SMARTHOME",
                    "The MQTT info is invalid, please contact the IoT smarthome(NA) developer to check the return value");
        }
        if (eventList.size() == 0)
        {
            BoundMasterUtil.createAndPostBoundMessage("EVENT",
                    "Query rule event", "INFO",
                    "The response of query rule event is null", response, "IOT SMARTHOME",
                    "The response of query rule event is null, if the result is unexpected, please contact the IoT samrthome(NA) developer to check the return value");
        }

        return eventList;
    }

    /**
     * Parses the v1.3.0 rule-event listing into RegularEvent beans and attaches each eventObject
     * parsed as a RegularEventEntity. Unlike the other list handlers, it neither clears nor writes
     * any table and ignores its tag, so the results exist only as the task's success value. Its
     * status messages reuse the rule-event wording.
     */
    private List<RegularEvent> handleRegularEventQuery(String response, Object taskTag)
    {
        List<RegularEvent> eventList = new ArrayList<>();
        try
        {
            JSONObject object = JSON.parseObject(response);
            if (object == null || !object.containsKey(REPORT_DATA))
            {
                LogUtil.e(TAG, "handleRegularEventQuery Response parse json is null or not contains the key.");
                return eventList;
            }
            String ruleJson = object.getString(REPORT_DATA);
            if (TextUtils.isEmpty(ruleJson))
            {
                LogUtil.e(TAG, "The rule data value is empty or null.");
                return eventList;
            }
            List<RegularEvent> events = JSON.parseArray(ruleJson, RegularEvent.class);
            for (RegularEvent regularEvent : events)
            {
                if (regularEvent == null || TextUtils.isEmpty(regularEvent.getEventId()))
                {
                    LogUtil.e(TAG, "handleRegularEventQuery : The event id is null, NA return illegal data");
                    continue;
                }
                RegularEventEntity regularEventEntity = JSON.parseObject(regularEvent.getEventObject(),
                        RegularEventEntity.class);
                regularEvent.setRegularEventEntity(regularEventEntity);
                eventList.add(regularEvent);
            }
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "handleRegularEventQuery: parse error =>" + e.getMessage());
            BoundMasterUtil.createAndPostBoundMessage("EVENT",
                    "Query rule event", "ERROR",
                    "Invalid Mqtt Info", response, "IOT SMARTHOME",
                    "The MQTT info is invalid, please contact the IoT smarthome(NA) developer to check the return value");
        }
        if (eventList.size() == 0)
        {
            BoundMasterUtil.createAndPostBoundMessage("EVENT",
                    "Query rule event", "INFO",
                    "The response of query rule event is null", response, "IOT SMARTHOME",
                    "The response of query rule event is null, if the result is unexpected, please contact the IoT samrthome(NA) developer to check the return value");
        }

        return eventList;
    }
    /**
     * Stores one page of the home-wide event listing. Page 0 clears the everything-event table
     * only while getConfig(0) does not parse as true. With the default "false" the table is wiped;
     * after setConfig(0, "true") earlier rows survive and new ones are upserted over them. Each
     * event with an id is enriched by EventUtil.handleEverythingEvent with flag false, then
     * upserted and returned.
     */
    private List<EveryThingEvent> handleEverythingEventQuery(String response, Object taskTag)
    {
        List<EveryThingEvent> eventList = new ArrayList<>();
        try
        {
            if (taskTag != null && taskTag instanceof String)
            {
                String pageNo = (String) taskTag;
                //删除原有的数据
                if (pageNo.equals("0")) {
                    //如果使用新接口查询则不要删除数据库
                    if(!Boolean.parseBoolean(getConfig(0))) {
                        LogUtil.d(TAG, "handleEverythingEventQuery pageNo is 0 deleteAllEverythingEvents");
                        deleteAllEverythingEvents();
                    }
                }
            }

            JSONObject jsonObject = JSON.parseObject(response);
            if (jsonObject == null || !jsonObject.containsKey(REPORT_DATA))
            {
                LogUtil.e(TAG, "handleEverythingEventQuery Response parse json is null or not contains the key.");
                return eventList;
            }

            String ruleJson = jsonObject.getString(REPORT_DATA);
            if (TextUtils.isEmpty(ruleJson))
            {
                LogUtil.e(TAG, "The everything data value is empty or null.");
                return eventList;
            }
            // A null parse result, as for the literal text null, returns the empty list before the
            // loop.
            List<EveryThingEvent> events = JSON.parseArray(ruleJson, EveryThingEvent.class);
            if (events == null) {
                LogUtil.d(TAG, "handleEverythingEventQuery ruleJson parse to EveryThingEvent, events is null");
                return eventList;
            }
            LogUtil.d(TAG, "handleEverythingEventQuery events size = " + events.size());
            for (EveryThingEvent everyThingEvent : events) {
                if (everyThingEvent == null || TextUtils.isEmpty(everyThingEvent.getEventId())) {
                    LogUtil.e(TAG, "handleEverythingEventQuery : The event id is null, NA return illegal data");
                    continue;
                }
                // The event goes through EventUtil.handleEverythingEvent before the upsert, so any
                // changes that call makes to the bean are what gets stored.
                EventUtil.handleEverythingEvent(mContext,everyThingEvent,false);
                createOrUpdate(everyThingEvent);
                eventList.add(everyThingEvent);
            }
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "handleEverythingEventQuery: parse error =>" + e.getMessage());
            BoundMasterUtil.createAndPostBoundMessage("EVENT",
                    "Query everything event", "ERROR",
                    "Invalid Mqtt Info", response, "IOT SMARTHOME",
                    "The MQTT info is invalid, please contact the IoT smarthome(NA) developer to check the return value");
        }
        if (eventList.size() == 0)
        {
            BoundMasterUtil.createAndPostBoundMessage("EVENT",
                    "Query everything event", "INFO",
                    "The response of query everything event is null", response, "IOT SMARTHOME",
                    "The response of query everything event is null, if the result is unexpected, please contact the IoT samrthome(NA) developer to check the return value");
        }

        return eventList;
    }

    /**
     * Handles a pushed message. String field 5 is bound to EventMqttPayload, and only headers
     * whose category is "event" are passed on; their body string goes to EventUtil.handleEvent
     * with true. Any exception, including a missing payload or header, is logged and posted as an
     * ERROR message with the raw field 5 text.
     */
    private void parseMqttInfo(UspMessage uspMsg)
    {
        try
        {
            EventMqttPayload eventMqttPayload =
                    JSON.parseObject(uspMsg.getString(5), EventMqttPayload.class);
            EventMqttHeader eventMqttHeader = eventMqttPayload.getHeader();
            // Other categories are logged and dropped without further parsing.
            if (!CATEGORY_EVENT.equals(eventMqttHeader.getCategory()))
            {
                LogUtil.e(TAG, "parseMqttInfo !CATEGORY_EVENT.equals(eventMqttHeader.getCategory()");
                LogUtil.d(TAG, "parseMqttInfo " + eventMqttHeader.getCategory());
                return;
            }
            String data = eventMqttPayload.getBody();
            LogUtil.d(TAG, "parseMqttInfo data: " + data);
            EventUtil.handleEvent(mContext, data, true);

        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "parseMqttInfo get Exception: " + e);
            BoundMasterUtil.createAndPostBoundMessage("EVENT",
                    "Parse event response", "ERROR",
                    "Invalid Mqtt Info", uspMsg.getString(5),
                    "IOT SMARTHOME",
                    "The MQTT info is invalid, please contact the IoT smarthome(NA) developer to check the return value");
        }
    }

    /**
     * Initializes only once: a second call while mContext is set returns at once. The Context is
     * stored before the EventBus, module callback and proxy registrations, so anything those
     * registrations lead to can already open the database.
     */
    @Override
    public void init(Context context)
    {
        if (null != mContext)
        {
            LogUtil.d(TAG, "init invoked null != mContext already initialized");
            return;
        }
        mContext = context;
        EventBus.getDefault().register(this);
        // The "Base" service must already be registered with ServiceManager. Its callback
        // registration is what routes MODULE_ID messages to this object.
        BaseService baseService = (BaseService) ServiceManager.getInstance().getService("Base");
        baseService.registerModuleCallback(mOnRcvEventModuleMsg, MODULE_ID);
        ProxyManager.getInstance().setServiceProxy(ProxyManager.EVENT_SERVICE_PROXY, this);
    }

    /**
     * Only the EventBus subscription is removed. The module callback and proxy stay registered and
     * mContext stays set, so a later init returns at its guard.
     */
    @Override
    public void close()
    {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Config types 0 and 1 are aliases for the same string flag, and any other type returns null.
     */
    @Override
    public String getConfig(int type) {
        switch (type){
            case 0:
                return mConfigureTheNewInterface;
            case 1:
                return mConfigureTheNewInterface;
        }
        return null;
    }

    /**
     * Types 0 and 1 both overwrite the same flag, and other types are ignored. The value is later
     * read with Boolean.parseBoolean, so anything other than "true" counts as false.
     */
    @Override
    public void setConfig(int type,String value) {
        switch (type){
            case 0:
                mConfigureTheNewInterface = value;
                break;
            case 1:
                mConfigureTheNewInterface = value;
                break;
        }
    }

    /**
     * greenrobot EventBus calls this on the main thread for each posted EventClearEventHistory. It
     * empties the everything, rule and device event tables; the recording, device-rule,
     * device-recording and notification tables are left as they are. If a delete fails, tables
     * cleared before it stay cleared.
     */
    public void onEventMainThread(EventClearEventHistory event)
    {
        try
        {
            EveryThingEventDao everyThingEventDao = DatabaseHelper.getHelper(mContext).getEveryThingEventDao();
            RuleEventDao ruleEventDao = DatabaseHelper.getHelper(mContext).getRuleEventDao();
            DeviceEventDao deviceEventDao = DatabaseHelper.getHelper(mContext).getDeviceEventDao();
            everyThingEventDao.deleteBuilder().delete();
            ruleEventDao.deleteBuilder().delete();
            deviceEventDao.deleteBuilder().delete();
        }
        catch (SQLException e)
        {
            LogUtil.e(TAG, "Clear all events failed! message =>" + e.getMessage());
        }
    }

    /**
     * Reads the current home id from the device service proxy, which must be registered before any
     * builder method runs.
     */
    private int getHomeId()
    {
        DeviceServiceProxy deviceServiceProxy =
                (DeviceServiceProxy) ProxyManager.getInstance().getServiceProxy(ProxyManager.DEVICE_SERVICE_PROXY);
        return deviceServiceProxy.getHomeId();
    }

    /**
     * Only builds the entity for one page of the home-wide listing on the v1.3.0 path; nothing in
     * this method sends it. The page number is kept as a string tag so handleEverythingEventQuery
     * knows when page 0 arrives. For home 12, page 2 and size 20 the path ends in
     * homes/12/events?pageno=2&pagesize=20, and the tag is "2".
     */
    @Override
    public TaskInfoEntity queryEverythingEventByHomeId(int pageNo, int pageSize)
    {
        String url = String.format(Locale.US, NEW_QUERY_EVENT_CMD_URL, NetSettingManager.getInstance().getBasePath(),
                getHomeId(), pageNo, pageSize);
        // matrixCommon receives the URL, no body and fixed codes. The entity it returns is then
        // marked for reply routing with the message and request types.
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, null, 3, 1);
        entity.setMsgType(MODULE_ID);
        entity.setRequestType(QUERY_EVERYTHING_EVENT_BY_HOMEID);
        entity.setResultsType(new TypeReference<List<EveryThingEvent>>() {});
        entity.setTag(String.valueOf(pageNo));
        return entity;
    }

    /**
     * Follows the same pattern on the v1.1.0 rule-event path, whose reply is handled by
     * handleRuleEventQuery.
     */
    @Override
    public TaskInfoEntity queryRuleEventByHomeId(int pageNo, int pageSize)
    {
        String url = String.format(Locale.US, QUERY_RULE_EVENT_CMD_URL, NetSettingManager.getInstance().getBasePath(),
                getHomeId(), pageNo, pageSize);
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, null, 3, 1);
        entity.setMsgType(MODULE_ID);
        entity.setRequestType(QUERY_RULE_EVENT_BY_HOMEID);
        entity.setResultsType(new TypeReference<List<RuleEvent>>() {});
        entity.setTag(String.valueOf(pageNo));
        return entity;
    }

    /**
     * Uses the v1.3.0 rule-event template. The page tag is set, though handleRegularEventQuery
     * does not read it.
     */
    @Override
    public TaskInfoEntity queryRegularEventByHomeId(int pageNo, int pageSize)
    {
        String url = String.format(Locale.US, NEW_QUERY_RULE_EVENT_CMD_URL, NetSettingManager.getInstance().getBasePath(),
                getHomeId(), pageNo, pageSize);
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, null, 3, 1);
        entity.setMsgType(MODULE_ID);
        entity.setRequestType(QUERY_REGULAR_EVENT_BY_HOMEID);
        entity.setResultsType(new TypeReference<List<RegularEvent>>() {});
        entity.setTag(String.valueOf(pageNo));
        return entity;
    }

    /**
     * Follows the same pattern for recording events; page 0 makes handleRecordEventQuery clear the
     * recording table.
     */
    @Override
    public TaskInfoEntity queryRecordEventByHomeId(int pageNo, int pageSize)
    {
        String url = String.format(Locale.US, QUERY_RECORD_EVENT_CMD_URL, NetSettingManager.getInstance().getBasePath(),
                getHomeId(), pageNo, pageSize);
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, null, 3, 1);
        entity.setMsgType(MODULE_ID);
        entity.setRequestType(QUERY_RECORD_EVENT_BY_HOMEID);
        entity.setResultsType(new TypeReference<List<RecordingEvent>>() {});
        entity.setTag(String.valueOf(pageNo));
        return entity;
    }

    /**
     * handleDeviceEventQuery reads the tag list by index in this order: device id, display type,
     * page number, device type. Changing one side without the other breaks the parse. For device
     * id d1, type Camera, display type rule and page 0, the tag is d1, rule, "0", Camera.
     */
    @Override
    public TaskInfoEntity queryDeviceEventByHomeId(String deviceId, String deviceType, String displayType, int pageNo,
            int pageSize)
    {
        String url = String.format(Locale.US, QUERY_DEVICE_EVENT_CMD_URL, NetSettingManager.getInstance().getBasePath(),
                getHomeId(), deviceId, displayType, pageNo, pageSize);
        List<String> list = new ArrayList<>();
        list.add(deviceId);
        list.add(displayType);
        list.add(String.valueOf(pageNo));
        list.add(deviceType);
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, null, 3, 1);
        entity.setMsgType(MODULE_ID);
        entity.setRequestType(QUERY_DEVICE_EVENT_BY_HOMEID);
        entity.setTag(list);
        entity.setResultsType(new TypeReference<List<DeviceEvent>>() {});
        return entity;
    }

    /**
     * Method 2 maps to CONFIG_PUSH_NOTIFY_SETTING, 3 to DELETE_PUSH_NOTIFY_SETTING, and any other
     * value to QUERY_PUSH_SETTING, each with its own method code for matrixCommon. The body is
     * both sent and kept as the tag, because the config and delete handlers build their result
     * from it rather than from the reply.
     */
    @Override
    public TaskInfoEntity configNotification(String body, int method)
    {
        int httpMethod;
        int requestType;
        switch (method)
        {
            case 2:
                httpMethod = 4;
                requestType = CONFIG_PUSH_NOTIFY_SETTING;
                break;
            case 3:
                httpMethod = 2;
                requestType = DELETE_PUSH_NOTIFY_SETTING;
                break;
            default:
                httpMethod = 3;
                requestType = QUERY_PUSH_SETTING;
                break;
        }
        String url = String.format(Locale.US, PUSH_EVENT_SETTING_URL, NetSettingManager.getInstance().getBasePath(),
                getHomeId());
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, body, httpMethod, 1);
        // Notification requests are marked as needing the user online, as deleteEvents is; the
        // paged queries do not set this flag.
        entity.setIsNeedUserOnline(true);
        entity.setMsgType(MODULE_ID);
        entity.setRequestType(requestType);
        entity.setTag(body);
        entity.setResultsType(new TypeReference<Object>() {});
        return entity;
    }

    /**
     * A null list is replaced by an empty one, so the body always has the form {"eventIds":[...]},
     * for example {"eventIds":["a","b"]}. No request type, results type or tag is set here, and
     * local rows are not touched; deleteEventByIds and deleteEvent handle those separately.
     */
    @Override
    public TaskInfoEntity deleteEvents(List<String> eventIds)
    {
        if (eventIds == null)
        {
            eventIds = new ArrayList<>();
        }

        JSONObject jSonBody = new JSONObject();
        jSonBody.put("eventIds", eventIds);

        String url = String.format(Locale.US, DELETE_EVENT_CMD_URL, NetSettingManager.getInstance().getBasePath(),
                getHomeId());
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, jSonBody.toString(), 2, 1);
        entity.setMsgType(MODULE_ID);
        entity.setIsNeedUserOnline(true);
        return entity;
    }

    /**
     * The event id is placed into the path as given, and the reply is handled by the
     * QUERY_EVENT_BY_EVENT_ID case of parseResponse.
     */
    @Override
    public TaskInfoEntity queryEverythingEventByEventId(String eventId)
    {
        LogUtil.d(TAG,"queryEventId \"eventId\":" +eventId);

        String url = String.format(Locale.US, QUERY_EVENT_BY_ID_CMD_URL,
                NetSettingManager.getInstance().getBasePath(), getHomeId(), eventId);
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, null, 3, 1);
        entity.setMsgType(MODULE_ID);
        entity.setRequestType(QUERY_EVENT_BY_EVENT_ID);
        entity.setResultsType(new TypeReference<EveryThingEvent>() {});
        return entity;
    }

    /**
     * Builds the request for the home's allEvents path. Only the message type is set, and local
     * tables are cleared by other methods.
     */
    @Override
    public TaskInfoEntity deleteAllEvents()
    {
        String url = String.format(Locale.US, DELETE_ALL_EVENT_URL, NetSettingManager.getInstance().getBasePath(),
                getHomeId());
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, null, 2, 1);
        entity.setMsgType(MODULE_ID);
        return entity;
    }


    /**
     * Upserts by the DAO's id field. A null event is logged and ignored, and database errors are
     * logged rather than thrown, so the reply handlers that call this keep looping. The other
     * createOrUpdate overloads follow the same rules for their own tables.
     */
    @Override
    public void createOrUpdate(EveryThingEvent event)
    {
        if(event == null){
            LogUtil.e(TAG,"createOrUpdate everything event param is null!");
            return;
        }

        try
        {
            EveryThingEventDao dao = DatabaseHelper.getHelper(mContext).getEveryThingEventDao();
            dao.createOrUpdate(event);
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "createOrUpdate EveryThingEvent", e);
            e.printStackTrace();
        }
    }

    @Override
    public void createOrUpdate(RuleEvent event)
    {
        if(event == null){
            LogUtil.e(TAG,"createOrUpdate rule event param is null!");
            return;
        }

        try
        {
            RuleEventDao dao = DatabaseHelper.getHelper(mContext).getRuleEventDao();
            dao.createOrUpdate(event);
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "createOrUpdatev RuleEvent", e);
            e.printStackTrace();
        }
    }

    @Override
    public void createOrUpdate(RecordingEvent event)
    {
        if(event == null){
            LogUtil.e(TAG,"createOrUpdate recording event param is null!");
            return;
        }
        try
        {
            RecordingEventDao dao = DatabaseHelper.getHelper(mContext).getRecordingEventDao();
            dao.createOrUpdate(event);
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "createOrUpdatev RecordingEvent", e);
            e.printStackTrace();
        }
    }

    @Override
    public void createOrUpdate(DeviceEvent event)
    {
        if(event == null){
            LogUtil.e(TAG,"createOrUpdate device event param is null!");
            return;
        }
        try
        {
            DeviceEventDao dao = DatabaseHelper.getHelper(mContext).getDeviceEventDao();
            dao.createOrUpdate(event);
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "createOrUpdate DeviceEvent", e);
            e.printStackTrace();
        }
    }

    @Override
    public void createOrUpdate(DeviceRuleEvent event)
    {
        if(event == null){
            LogUtil.e(TAG,"createOrUpdate device event param is null!");
            return;
        }
        try
        {
            DeviceRuleEventDao dao = DatabaseHelper.getHelper(mContext).getDeviceRuleEventDao();
            dao.createOrUpdate(event);
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "createOrUpdate DeviceRuleEvent", e);
            e.printStackTrace();
        }
    }

    @Override
    public void createOrUpdate(DeviceRecordingEvent event)
    {
        if(event == null){
            LogUtil.e(TAG,"createOrUpdate device event param is null!");
            return;
        }
        try
        {
            DeviceRecordingEventDao dao = DatabaseHelper.getHelper(mContext).getDeviceRecordingEventDao();
            dao.createOrUpdate(event);
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "createOrUpdate DeviceRecordingEvent", e);
            e.printStackTrace();
        }
    }

    @Override
    public void createOrUpdate(NotificationSetting notificationSetting)
    {
        if(notificationSetting == null){
            LogUtil.e(TAG,"createOrUpdate notification setting param is null!");
            return;
        }
        try
        {
            NotificationSettingDao dao = DatabaseHelper.getHelper(mContext).getNotificationSettingDao();
            dao.createOrUpdate(notificationSetting);
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "createOrUpdate NotificationSetting", e);
            e.printStackTrace();
        }
    }

    /**
     * Deletes each given setting by its id through the DAO. A null list is ignored, and errors are
     * only logged.
     */
    @Override
    public void deleteApartNotificationSettings(List<NotificationSetting> notificationSettings)
    {
        if(notificationSettings == null){
            LogUtil.e(TAG,"createOrUpdate notification setting param is null!");
            return;
        }
        try
        {
            NotificationSettingDao dao = DatabaseHelper.getHelper(mContext).getNotificationSettingDao();
            dao.delete(notificationSettings);
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "createOrUpdate NotificationSetting", e);
        }
    }


    /**
     * Removes one stored event by taking its event id and calling deleteEventByIds, which clears
     * that id from all six event tables. Device-rule and device-recording events are tested before
     * DeviceEvent because they are also DeviceEvent instances, as the casts in
     * handleDeviceEventQuery rely on. Unsupported types are logged, and nothing is deleted.
     */
    @Override
    public void deleteEvent(Object event)
    {
        if(event == null){
            LogUtil.e(TAG,"delete event param is null!");
            return;
        }

        List<String> eventIds = new ArrayList<>();
        try
        {
            if (event instanceof DeviceRuleEvent)
            {
                DeviceRuleEvent deviceRuleEvent = (DeviceRuleEvent) event;
                eventIds.add(deviceRuleEvent.getEventId());
            }
            else if (event instanceof DeviceRecordingEvent)
            {
                DeviceRecordingEvent deviceRecordingEvent = (DeviceRecordingEvent) event;
                eventIds.add(deviceRecordingEvent.getEventId());
            }
            else if (event instanceof DeviceEvent)
            {
                DeviceEvent deviceEvent = (DeviceEvent) event;
                eventIds.add(deviceEvent.getEventId());
            }
            else if (event instanceof RecordingEvent)
            {
                RecordingEvent recordingEvent = (RecordingEvent) event;
                eventIds.add(recordingEvent.getEventId());
            }
            else if (event instanceof RuleEvent)
            {
                RuleEvent ruleEvent = (RuleEvent) event;
                eventIds.add(ruleEvent.getEventId());
            }
            else if (event instanceof EveryThingEvent)
            {
                EveryThingEvent everyThingEvent = (EveryThingEvent) event;
                eventIds.add(everyThingEvent.getEventId());
            }
            else
            {
                LogUtil.e(TAG, "Unsupported Event object => " + event.getClass());
            }
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "delete event failed! message=>" + e.getMessage());
        }
        // deleteEventByIds runs only when an id was extracted.
        if(!eventIds.isEmpty()){
            deleteEventByIds(eventIds);
        }

    }

    /**
     * Empties the table with an unrestricted DeleteBuilder. The rule, recording, device and
     * notification-setting methods below use the same pattern on their own tables.
     */
    @Override
    public void deleteAllEverythingEvents()
    {
        try
        {
            EveryThingEventDao dao = DatabaseHelper.getHelper(mContext).getEveryThingEventDao();
            dao.deleteBuilder().delete();
        }
        catch (SQLException e)
        {
            LogUtil.e(TAG, "deleteAllEverythingEvents failed! message=>" + e.getMessage());
        }
    }

    @Override
    public void deleteAllRuleEvents()
    {
        try
        {
            RuleEventDao dao = DatabaseHelper.getHelper(mContext).getRuleEventDao();
            dao.deleteBuilder().delete();
        }
        catch (SQLException e)
        {
            LogUtil.e(TAG, "deleteAllRuleEvents failed! message=>" + e.getMessage());
        }
    }

    @Override
    public void deleteAllRecordingEvents()
    {
        try
        {
            RecordingEventDao dao = DatabaseHelper.getHelper(mContext).getRecordingEventDao();
            dao.deleteBuilder().delete();
        }
        catch (SQLException e)
        {
            LogUtil.e(TAG, "deleteAllRuleEvents failed! message=>" + e.getMessage());
        }
    }

    @Override
    public void deleteAllDeviceEvents()
    {
        try
        {
            DeviceEventDao dao = DatabaseHelper.getHelper(mContext).getDeviceEventDao();
            dao.deleteBuilder().delete();
        }
        catch (SQLException e)
        {
            LogUtil.e(TAG, "deleteAllDeviceEvents failed! message=>" + e.getMessage());
        }
    }

    /**
     * Deletes every stored event of one device from the table chosen by event type: "recording"
     * and "rule" select their device tables, and any other value selects the plain device-event
     * table.
     */
    public void deleteDeviceXEvents(String sensorId, String eventType)
    {
        try
        {
            DeleteBuilder deleteBuilder;
            if (eventType.equals("recording"))
            {
                deleteBuilder = DatabaseHelper.getHelper(mContext).getDeviceRecordingEventDao().deleteBuilder();
            }
            else if (eventType.equals("rule"))
            {
                deleteBuilder = DatabaseHelper.getHelper(mContext).getDeviceRuleEventDao().deleteBuilder();
            }
            else
            {
                deleteBuilder = DatabaseHelper.getHelper(mContext).getDeviceEventDao().deleteBuilder();
            }

            // The column name must match the stored beans' deviceId column; a mismatch surfaces as
            // a logged SQLException.
            deleteBuilder.where().eq("deviceId", sensorId);

            deleteBuilder.delete();
        }
        catch (SQLException e)
        {
            LogUtil.e(TAG, "deleteDeviceXEvents failed! message=>" + e.getMessage());
        }
    }

    @Override
    public void deleteAllNotificationSettings()
    {
        try
        {
            NotificationSettingDao dao = DatabaseHelper.getHelper(mContext).getNotificationSettingDao();
            dao.deleteBuilder().delete();
        }
        catch (SQLException e)
        {
            LogUtil.e(TAG, "deleteAllNotificationSettings failed! message=>" + e.getMessage());
        }
    }

    /**
     * Returns all stored home-wide events sorted by startTime descending, since false means not
     * ascending. Each event is passed through EventUtil.fillEveryThingEventModel before it is
     * returned. Errors yield an empty list instead of an exception.
     */
    @Override
    public List<EveryThingEvent> queryEverythingEventList()
    {
        EveryThingEventDao dao = DatabaseHelper.getHelper(mContext).getEveryThingEventDao();
        try
        {
            List<EveryThingEvent> eventList = dao.queryBuilder().orderBy("startTime", false).query();
            if(eventList == null)
            {
                LogUtil.d(TAG,"queryEverythingEventList eventList is null ");
                return new ArrayList<>();
            }

            for (EveryThingEvent event : eventList)
            {
                EventUtil.fillEveryThingEventModel(mContext, event);
            }
            LogUtil.d(TAG,"queryEverythingEventList eventList size = " + eventList.size());
            return eventList;
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "queryEverythingEventList failed! message=>" + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Returns recording events newest first, straight from the table and without any
     * post-processing.
     */
    @Override
    public List<RecordingEvent> queryRecordEventList()
    {
        RecordingEventDao dao = DatabaseHelper.getHelper(mContext).getRecordingEventDao();
        try
        {
            return dao.queryBuilder().orderBy("startTime", false).query();
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "queryRecordEventList failed! message=>" + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Returns rule events newest first, each passed through EventUtil.handleRuleEvent before
     * return.
     */
    @Override
    public List<RuleEvent> queryRuleEventList()
    {
        RuleEventDao dao = DatabaseHelper.getHelper(mContext).getRuleEventDao();
        try
        {
            List<RuleEvent> eventList = dao.queryBuilder().orderBy("startTime", false).query();
            for (RuleEvent ruleEvent : eventList)
            {
                EventUtil.handleRuleEvent(ruleEvent);
            }
            return eventList;
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "queryRuleEventList failed! message=>" + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * A null device becomes a query for the empty device id.
     */
    @Override
    public List<DeviceEvent> queryDeviceEventList(Device device)
    {
        return queryDeviceEventList(device == null ? "" : device.getDeviceId());
    }

    /**
     * Filters the device-event table on deviceId and sorts newest first; errors return an empty
     * list.
     */
    @Override
    public List<DeviceEvent> queryDeviceEventList(String deviceId)
    {
        DeviceEventDao dao = DatabaseHelper.getHelper(mContext).getDeviceEventDao();
        try
        {
            return dao.queryBuilder().orderBy("startTime", false).where().eq("deviceId", deviceId).query();
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "queryDeviceEventList failed! message=>" + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * A null device becomes a query for the empty device id in the device-rule table.
     */
    @Override
    public List<DeviceRuleEvent> queryRuleDeviceEventList(Device device)
    {
        return queryRuleDeviceEventList(device == null ? "" : device.getDeviceId());
    }

    /**
     * Same filter and descending startTime order, applied to the device-rule table.
     */
    @Override
    public List<DeviceRuleEvent> queryRuleDeviceEventList(String deviceId)
    {
        DeviceRuleEventDao dao = DatabaseHelper.getHelper(mContext).getDeviceRuleEventDao();
        try
        {
            return dao.queryBuilder().orderBy("startTime", false).where().eq("deviceId", deviceId).query();
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "queryRuleDeviceEventList failed! message=>" + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * A null device becomes a query for the empty device id in the device-recording table.
     */
    @Override
    public List<DeviceRecordingEvent> queryRecordDeviceEventList(Device device)
    {
        return queryRecordDeviceEventList(device == null ? "" : device.getDeviceId());
    }

    /**
     * Same filter and descending startTime order, applied to the device-recording table.
     */
    @Override
    public List<DeviceRecordingEvent> queryRecordDeviceEventList(String deviceId)
    {
        DeviceRecordingEventDao dao = DatabaseHelper.getHelper(mContext).getDeviceRecordingEventDao();
        try
        {
            return dao.queryBuilder().orderBy("startTime", false).where().eq("deviceId", deviceId).query();
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "queryRecordDeviceEventList failed! message=>" + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Returns every stored setting in the order the DAO yields, or an empty list on error.
     */
    @Override
    public List<NotificationSetting> queryNotificationSettingList()
    {
        NotificationSettingDao dao = DatabaseHelper.getHelper(mContext).getNotificationSettingDao();
        try
        {
            return dao.queryForAll();
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "queryNotificationSettingList failed! message=>" + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * An empty or null id returns null without a lookup. Otherwise the row with that id is read
     * and passed through EventUtil.handleRuleEvent, and any exception also yields null.
     */
    @Override
    public RuleEvent queryRuleEventById(String eventId)
    {
        if (TextUtils.isEmpty(eventId))
        {
            LogUtil.e(TAG, "queryRuleEventById param id is null!");
            return null;
        }
        try
        {
            RuleEventDao dao = DatabaseHelper.getHelper(mContext).getRuleEventDao();
            RuleEvent ruleEvent =  dao.queryForId(eventId);
            EventUtil.handleRuleEvent(ruleEvent);
            return ruleEvent;
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "queryRuleEventById failed  message=>" + e.getMessage());
        }
        return null;
    }

    /**
     * Removes the ids from the three tables keyed by event id with deleteIds, then from the three
     * device tables by matching their eventId column, one delete per id per table. For two ids
     * that makes three batch deletes plus six filtered deletes. The first exception stops the
     * remaining deletes, and those already done stay done.
     */
    @Override
    public void deleteEventByIds(List<String> eventIds)
    {
        if(eventIds == null || eventIds.isEmpty()){
            LogUtil.e(TAG,"deleteEventByIds param is null or isEmpty");
            return;
        }
        try
        {
            EveryThingEventDao everyThingEventDao = DatabaseHelper.getHelper(mContext).getEveryThingEventDao();
            RuleEventDao ruleEventDao = DatabaseHelper.getHelper(mContext).getRuleEventDao();
            RecordingEventDao recordingEventDao = DatabaseHelper.getHelper(mContext).getRecordingEventDao();
            // An id absent from a table removes nothing there, so every id is passed to every
            // table.
            everyThingEventDao.deleteIds(eventIds);
            ruleEventDao.deleteIds(eventIds);
            recordingEventDao.deleteIds(eventIds);

            // New builders are created for each id, so each where clause holds exactly one
            // condition.
            for (String eventId : eventIds)
            {
                DeleteBuilder deleteBuilder1 =
                        DatabaseHelper.getHelper(mContext).getDeviceEventDao().deleteBuilder();
                DeleteBuilder deleteBuilder2 =
                        DatabaseHelper.getHelper(mContext).getDeviceRuleEventDao().deleteBuilder();
                DeleteBuilder deleteBuilder3 =
                        DatabaseHelper.getHelper(mContext).getDeviceRecordingEventDao().deleteBuilder();
                deleteBuilder1.where().eq("eventId", eventId);
                deleteBuilder2.where().eq("eventId", eventId);
                deleteBuilder3.where().eq("eventId", eventId);

                deleteBuilder1.delete();
                deleteBuilder2.delete();
                deleteBuilder3.delete();
            }

        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "deleteEventByIds failed  " + e.getMessage());
        }
    }

}
