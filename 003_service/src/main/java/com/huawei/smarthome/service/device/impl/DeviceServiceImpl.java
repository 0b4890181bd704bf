/*
 * Runs the device module: it builds request descriptors (TaskInfoEntity) for REST calls about
 * homes, devices, rooms, device types, models and commands, and it handles both the replies and
 * the pushed notifications that arrive through one registered UspSysCb callback. Replies are sent
 * to a handler chosen by the request type stored on the task; each handler parses JSON with
 * fastjson, rewrites the local ORMLite tables and completes the task. Pushed messages are split by
 * header category and notifyType. Results reach the rest of the app as EventBus events and
 * LocalBroadcastManager intents. init must run first, since it stores the Context that every
 * database and broadcast call uses and registers the callback under MODULE_ID; the cached home,
 * the pending bind id, the discovery timestamp and the request-id counter are shared by many
 * methods.
 */
package com.huawei.smarthome.service.device.impl;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.huawei.smarthome.service.base.ServiceManager;
import com.huawei.smarthome.service.base.bean.ConfirmSequenceEntity;
import com.huawei.smarthome.service.base.db.DatabaseHelper;
import com.huawei.smarthome.service.base.db.bean.CustomInfo4CarLocation;
import com.huawei.smarthome.service.base.db.bean.Device;
import com.huawei.smarthome.service.base.db.bean.DeviceCapabilityService;
import com.huawei.smarthome.service.base.db.bean.DeviceInfo;
import com.huawei.smarthome.service.base.db.bean.DeviceModel;
import com.huawei.smarthome.service.base.db.bean.DeviceTypeInfo;
import com.huawei.smarthome.service.base.db.bean.DeviceTypeVersion;
import com.huawei.smarthome.service.base.db.bean.ExtraInfo;
import com.huawei.smarthome.service.base.db.bean.FileRecord;
import com.huawei.smarthome.service.base.db.bean.Home;
import com.huawei.smarthome.service.base.db.bean.MatrixThirdService;
import com.huawei.smarthome.service.base.db.bean.ModelChange;
import com.huawei.smarthome.service.base.db.bean.Room;
import com.huawei.smarthome.service.base.db.bean.ServiceCommand;
import com.huawei.smarthome.service.base.db.bean.ServiceCommandPara;
import com.huawei.smarthome.service.base.db.bean.ServiceProperty;
import com.huawei.smarthome.service.base.db.bean.UserConfig;
import com.huawei.smarthome.service.base.db.dao.itf.DeviceCapabilityServiceDao;
import com.huawei.smarthome.service.base.db.dao.itf.DeviceDao;
import com.huawei.smarthome.service.base.db.dao.itf.DeviceModelDao;
import com.huawei.smarthome.service.base.db.dao.itf.DeviceTypeInfoDao;
import com.huawei.smarthome.service.base.db.dao.itf.DeviceTypeVersionDao;
import com.huawei.smarthome.service.base.db.dao.itf.HomeDao;
import com.huawei.smarthome.service.base.db.dao.itf.RoomDao;
import com.huawei.smarthome.service.base.frame.asyncoperate.Task;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskError;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskInfoEntity;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskManager;
import com.huawei.smarthome.service.base.itf.BaseService;
import com.huawei.smarthome.service.base.proxy.ProxyManager;
import com.huawei.smarthome.service.base.proxy.itf.DeviceServiceProxy;
import com.huawei.smarthome.service.base.proxy.itf.EventServiceProxy;
import com.huawei.smarthome.service.base.proxy.itf.UserServiceProxy;
import com.huawei.smarthome.service.base.utils.HttpUtil;
import com.huawei.smarthome.service.base.utils.LogUtil;
import com.huawei.smarthome.service.base.utils.MD5Util;
import com.huawei.smarthome.service.base.utils.MatrixUtil;
import com.huawei.smarthome.service.base.utils.NetSettingManager;
import com.huawei.smarthome.service.base.utils.Threadpool;
import com.huawei.smarthome.service.boundmaster.util.BoundMasterUtil;
import com.huawei.smarthome.service.device.bean.DeviceBindResponseEntity;
import com.huawei.smarthome.service.device.bean.DeviceCapabilityEntity;
import com.huawei.smarthome.service.device.bean.DeviceCapabilityResponseEntity;
import com.huawei.smarthome.service.device.bean.DeviceCommandResponseBody;
import com.huawei.smarthome.service.device.bean.DeviceCommandResponseHeader;
import com.huawei.smarthome.service.device.bean.DeviceCommandResponsePayload;
import com.huawei.smarthome.service.device.bean.DeviceMqttBody;
import com.huawei.smarthome.service.device.bean.DeviceMqttPayload;
import com.huawei.smarthome.service.device.bean.DiscoveryResponseEntity;
import com.huawei.smarthome.service.device.bean.IPCTokenEntity;
import com.huawei.smarthome.service.device.bean.LastestDeviceSummayEntity;
import com.huawei.smarthome.service.device.bean.SmartSpeakerBindResponseEntity;
import com.huawei.smarthome.service.device.bean.UdsStorageInfo;
import com.huawei.smarthome.service.device.event.EventAddSensor;
import com.huawei.smarthome.service.device.event.EventCarLocationUpdate;
import com.huawei.smarthome.service.device.event.EventCommandResponse;
import com.huawei.smarthome.service.device.event.EventDeleteSensor;
import com.huawei.smarthome.service.device.event.EventHomeChanged;
import com.huawei.smarthome.service.device.event.EventHomePositionUpdate;
import com.huawei.smarthome.service.device.event.EventRoomsQueryDone;
import com.huawei.smarthome.service.device.event.EventSensorQueryDone;
import com.huawei.smarthome.service.device.event.EventThirdServiceMsg;
import com.huawei.smarthome.service.device.event.EventUpdateCameraCaptureRecord;
import com.huawei.smarthome.service.device.event.EventUpdateScopeSensorPortrait;
import com.huawei.smarthome.service.device.event.EventUpdateSensor;
import com.huawei.smarthome.service.device.itf.DeviceService;
import com.huawei.smarthome.service.device.util.DeviceProfileHelper;
import com.huawei.smarthome.service.user.itf.UserService;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSys;
import com.huawei.usp.UspSysCb;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * Serves both the DeviceService and DeviceServiceProxy interfaces from one instance; init
 * registers that instance in ProxyManager, so callers going through either interface reach the
 * same cached state.
 */
public class DeviceServiceImpl implements DeviceService, DeviceServiceProxy
{
    private static final String TAG = "DeviceService";

    /**
     * Prefix of every command request id. It is generated in init and replaced by getRequestId
     * each time the counter passes MAX_REQUEST_ID_POSTFIX, so ids stay distinct after the counter
     * restarts.
     */
    private String mUUID;

    /**
     * Module number used in two places that must agree: init registers the callback under it, and
     * every builder stamps it as msgType. parseResponse and reportControlCommandArrived ignore
     * tasks whose msgType differs, so a builder that forgets setMsgType never gets its reply
     * handled here.
     */
    private static final int MODULE_ID = 3;
    /**
     * Counter appended to mUUID by getRequestId. It is only changed inside that synchronized
     * method and stays within 1..9999 once the first id has been issued.
     */
    private volatile int mRequestIdPostFix = 0;

    /**
     * Set once by init and used by every DatabaseHelper and LocalBroadcastManager call, so init
     * has to run before any database, broadcast or download method.
     */
    private Context mContext;

    /**
     * Format templates for the REST endpoints. %1$s always receives the base path from
     * NetSettingManager; the other slots take numeric ids such as the home id (%d) or device,
     * gateway and room strings (%s). All are filled with Locale.US so digits stay ASCII whatever
     * the device locale.
     */
    private static final String URL_QUERY_HOME = "%1$s/userApp/v1.1.0/homes";
    /**
     * Filled by querySensorsByHome with the home id passed in by the caller, not with getHomeId.
     */
    private static final String URL_QUERY_SENSORS_BY_HOME = "%1$s/userApp/v1.1.0/devices?homeId=%2$d";
    /**
     * Despite the "home" in its name, the path segment is filled with the gateway id returned by
     * getGatewayId.
     */
    private static final String URL_QUERY_THIRD_SERVICE_BY_HOME = "%1$s/userApp/v1.1.0/thirdservice/recognition/devices/%2$s";
    private static final String URL_QUERY_SENSORS_BY_SENSRO_ID = "%1$s/userApp/v1.1.0/devices/%2$s";
    private static final String URL_QUERY_SENSORS_BY_HOME_ROOM = "%1$s/userApp/devices?homeId=%2$d&roomId=%3$d";
    private static final String URL_BIND_DEVICE = "%1$s/userApp/v1.1.0/homes/%2$d/devices/verifycode";
    private static final String URL_BIND_SMART_SPEAKER = "%1$s/userApp/v1.1.0/homes/%2$d/deviceuser";
    private static final String URL_QUERY_DEVICE_ACTIVE_STATUS = "%1$s/userApp/v1.1.0/devices/%2$s/activeStatus";
    private static final String URL_SEND_COMMAND = "%1$s/userApp/v1.1.0/devices/%2$s/services/%3$s/command";
    /**
     * Same path as URL_DELETE_DEVICE; the two requests differ only in the method argument handed
     * to MatrixUtil.matrixCommon.
     */
    private static final String URL_DEVICE_RENAME = "%1$s/userApp/v1.1.0/homes/%2$d/devices/%3$s";
    private static final String URL_QUERY_LATEST_DISCOVERY_DEVICE = "%1$s/userApp/v1.1.0/homes/%2$d/latestDevice";
    /**
     * Per-device capability query; URL_QUERY_ALL_DEVICE_CAPABILITY_SERVICE below asks for every
     * device under the gateway, and both replies go through handleGetAllDeviceCapabilityResponse.
     */
    private static final String URL_QUERY_DEVICE_CAPABILITY_SERVICE = "%1$s/userApp/v1.1.0/homes/%2$d/deviceCapabilities?deviceId=%3$s";
    private static final String URL_QUERY_ALL_DEVICE_CAPABILITY_SERVICE = "%1$s/userApp/v1.1.0/homes/%2$d/deviceCapabilities?gatewayId=%3$s";
    /**
     * appVersion is the locally stored version number; queryDeviceTypesVersion sends 0 when no
     * version row exists yet.
     */
    private static final String URL_QUERY_DEVICE_TYPES_VERSION ="%1$s/userApp/v1.1.0/profile/version?appVersion=%2$d";
    private static final String URL_QUERY_SUPPORT_DEVICE_TYPES ="%1$s/userApp/v1.1.0/deviceType";
    private static final String URL_QUERY_ALL_DEVICE_TYPES ="%1$s/userApp/v1.1.0/profile/deviceTypes";
    private static final String URL_QUERY_DEVICE_MODELS ="%1$s/userApp/v1.1.0/profile/deviceModels?deviceType=%2$s";
    /**
     * %2$s receives a whole query string: "deviceType=<type>" from getDeviceTypeIcon, or the
     * manufacturer-and-model pair from getDeviceModelIcon.
     */
    private static final String URL_GET_DEVICE_RESOURCE_ICON ="%1$s/userApp/v1.1.0/profile/deviceIcons?%2$s";
    /**
     * getDeviceResourcePackage rewrites any "http:" in the formatted URL to "https:" before
     * downloading.
     */
    private static final String URL_GET_DEVICE_RESOURCE_PACKAGE  = "%1$s/userApp/v1.1.0/profile/deviceResPackage?manufacturerId=%2$s&&model=%3$s";
    private static final String VIDEO_CALL_RESULT_URL = "%1$s/userApp/v1.1.0/video/result";

    private static final String URL_DELETE_DEVICE = "%1$s/userApp/v1.1.0/homes/%2$d/devices/%3$s";
    
    /**
     * Reply handled by handleQueryCarLocationResponse, which stores it on the device under the
     * CAR_LOCATION custom info key.
     */
    private static final String URL_QUERY_CAR_LOCATION = "%1$s/userApp/v1.1.0/devices/%2$s/location";

    /**
     * Written by modifyHomePositionInfo, which sends latitude and longitude as whole numbers
     * scaled by one million.
     */
    private static final String USER_CMD_URL_SET_HOME_LOCATION = "%1$s/userApp/v1.1.0/homes/%2$d/position";
    
    /**
     * URL_CREATE_ROOM and URL_QUERY_ROOM share one path, as do URL_DELETE_ROOM and
     * URL_UPDATE_ROOM; only the method argument given to matrixCommon tells the requests apart.
     */
    private static final String URL_CREATE_ROOM = "%1$s/userApp/v1.1.0/homes/%2$d/rooms";
    private static final String URL_DELETE_ROOM = "%1$s/userApp/v1.1.0/homes/%2$d/rooms/%3$s";
    private static final String URL_UPDATE_ROOM = "%1$s/userApp/v1.1.0/homes/%2$d/rooms/%3$s";
    private static final String URL_QUERY_ROOM = "%1$s/userApp/v1.1.0/homes/%2$d/rooms";
    /**
     * Takes a JSON array of deviceId and roomId pairs built by batchUpdateDeviceRoomInfo.
     */
    private static final String URL_BATCH_UPDATE_DEVICE_ROOMINFO = "%1$s/userApp/v1.1.0/homes/%2$d/devices";
    
    //Rest api request type
    private static final int REQUEST_DISCOVERY = 1;
    /**
     * Each code is stored on a task with setRequestType by its builder and read back in
     * parseResponse to pick a handler. Builders that never call setRequestType, such as
     * queryLastestDiscoveryedSensor and ipcGetAccessToken, leave whatever code a new
     * TaskInfoEntity holds, and parseResponse switches on that value like any other.
     */
    private static final int REQUEST_SENSOR_BY_ID = 2;
    private static final int REQUEST_SENSOR_BY_HOME = 3;
    private static final int REQUEST_BIND_DEVICE = 4;
    private static final int REQUEST_QUERY_HOME_INFO = 5;
    private static final int REQUEST_QUERY_DEVICE_ACTIVE_STATUS = 6;
    private static final int REQUEST_DEVICE_RENAME = 7;
    /**
     * Both capability request types end up in handleGetAllDeviceCapabilityResponse, because the
     * single-device handler only delegates to it.
     */
    private static final int REQUEST_QUERY_DEVICE_CAPABILITY_SERVICE = 8;
    private static final int REQUEST_QUERY_ALL_DEVICE_CAPABILITY_SERVICE = 9;
    /**
     * Also reached by queryUdsStorage; the handler stores the raw reply in the user config table
     * as well as returning the parsed object.
     */
    private static final int REQUEST_QUERY_UDS_STORAGE = 10;
    private static final int REQUEST_THIRD_SERVICE_BY_HOME = 11;
    private static final int REQUEST_QUERY_ALL_DEVICE_TYPES =12;
    private static final int REQUEST_QUERY_DEVICE_MODELS = 13;
    private static final int REQUEST_GET_DEVICE_RESOURCE_ICON = 14;
    private static final int REQUEST_QUERY_DEVICE_TYPES_VERSION = 15;
    private static final int REQUEST_DELETE_DEVICE = 16;
    private static final int REQUEST_QUERY_SUPPORT_DEVICE_TYPES =17;

    private static final int REQUEST_QUERY_CAR_LOCATION = 18;
    
    private static final int REQUEST_BIND_SMART_SPEAKER = 19;

    private static final int REQUEST_CREATE_ROOM = 20;
    
    private static final int REQUEST_QUERY_ROOM = 21;
    
    private static final int REQUEST_DELETE_ROOM = 22;
    
    private static final int REQUEST_UPDATE_ROOM = 23;

    private static final int REQUEST_BATCH_UPDATE_DEVICE_ROOMINFO = 24;
    
    //json key words
    private static final String KEY_JSON_CATEGORY = "category";
    /**
     * Used both as the request id key in outgoing command headers and, in parseResponse, as a
     * plain substring test on reply text.
     */
    private static final String KEY_JSON_REQUESTID = "requestId";
    private static final String KEY_JSON_HEADER = "header";
    private static final String KEY_JSON_BODY = "body"; 
    private static final String KEY_JSON_NOTIFY_TYPE = "notifyType";

    //uspMsgStr key words
    private static final String  KEY_MESSAGE_REQUEST_ID = "requestId";
  
    //Message categories
    private static final String CATEGORY_DEVICE = "device";
   
    
    /**
     * CATEGORY_CONFIRM, CATEGORY_HOME and CATEGORY_ROOM are compared with equalsIgnoreCase in
     * parseMqttInfo, while CATEGORY_DEVICE is compared case-sensitively.
     */
    private static final String CATEGORY_CONFIRM = "Confirm";
    private static final String CATEGORY_HOME = "home";
    private static final String CATEGORY_ROOM = "room";
    
    //Notify types
    private static final String NOTIFY_TYPE_COMMAND_RSP = "commandRsp";
    /**
     * A manufacturer id rather than a notify type: getLatestMultiSensor keeps only MultiSensor
     * devices whose deviceInfo manufacturerId equals this value.
     */
    private static final String SERVICE_MANUFACTURERID_GENERAL = "general";
    /**
     * The three room notify types below pick which room broadcast parseMqttInfo sends; any other
     * notifyType in the room category updates nothing and sends nothing.
     */
    private static final String NOTIFY_TYPE_HOME_POSITION_UPDATETED = "homePositionUpdated";
    private static final String NOTIFY_TYPE_ROOM_CREATE = "roomCreated";
    private static final String NOTIFY_TYPE_ROOM_DELETE = "roomDeleted";
    private static final String NOTIFY_TYPE_ROOM_UPDATE = "roomUpdated";
    
    //Device notify types from mqtt
    private static final String SENSOR_BIND = "bindDevice";
    /**
     * Values of header.notifyType for device-category pushes, matched by the switch in
     * parseMqttInfo. The service-info and extra-info types are tested before that switch, and
     * commandRsp and deviceRoomInfoChanged are handled before the payload is even parsed.
     */
    private static final String SENSOR_ADD = "deviceAdded";
    private static final String SENSOR_DELETE = "deviceDeleted";
    private static final String SENSOR_INFO_CHANGE = "deviceInfoChanged";
    private static final String SERVICE_INFO_CHANGE = "serviceInfoChanged";
    private static final String SENSOR_DATA_CHANGE = "deviceDataChanged";
    private static final String DEVICE_EXTRA_INFO_CHANGE = "deviceExtraInfoChanged";
    private static final String SENSOR_MESSAGE_CONFIRM = "messageConfirm";
    /**
     * serviceId values in a deviceDataChanged body that divert the message to
     * onThirdServiceMqttMsg instead of a stored device update.
     */
    private static final String THIRD_SERVICE_FACE_RECOGNITION = "FaceRecognition";    
    private static final String THIRD_SERVICE_PLATE_RECOGNITION = "PlateRecognition";
    /**
     * Handled from the raw string by operateDeviceRoomInfoFromMqttPayload, because its body holds
     * a "requests" array rather than one device.
     */
    private static final String DEVICE_ROOM_INFO_CHANGED = "deviceRoomInfoChanged";
    private static final String CMD_MESSAGE_TYPE = "messageType";
    
    //query device for server json key string
    private static final String DEVICE_TYPES = "deviceTypes";
    /**
     * Keys of the array or string fields read out of the device-types, device-models and icon
     * replies.
     */
    private static final String DEVICE_MODELS = "deviceModels";
    private static final String DEVICE_ICONS = "icon";
    
    //Macro constant
    private static final int MAX_REQUEST_ID_POSTFIX = 9999;
    /**
     * Compared with a device's nodeType when a missing type is filled in as "Gateway".
     */
    private static final String NODE_TYPE_GATEWAY = "GATEWAY";
    /**
     * Looked up from ProxyManager once, when the class is first initialized, so it holds whatever
     * proxy was registered before that moment.
     */
    private static EventServiceProxy mEventServiceProxy = (EventServiceProxy) ProxyManager.getInstance().
                                                          getServiceProxy(ProxyManager.EVENT_SERVICE_PROXY);

    /**
     * Cached home. handleHomeQueryResponse sets it to the first home of the reply and
     * resetHomeInfo (called by queryHomeInfo) clears it; getHomeId, getGatewayId and setGatewayId
     * read it first and fall back to the first stored Home row while it is null.
     */
    private Home mCurrentHome;
    /**
     * Timestamp taken from a discovery or confirm reply in handleDiscoveryResponse; read by
     * getDiscoverySuccessTimeStamp and set back to 0 by clearDiscoveryTempState.
     */
    private long mDiscoverySuccessTimeStamp;
    /**
     * Id of the device whose binding is in progress. handleBindDeviceResponse sets it; it is
     * cleared to "" when a successful bindDevice push is stored or when an active-status reply
     * reports the device activated. While it is empty, bindDevice pushes are ignored. volatile
     * because replies and pushes may arrive on other threads than the getter's caller.
     */
    private volatile String mCurrentBindingDeviceId;
    /**
     * Raw text of the latest push, overwritten by each one, so error and info reports sent through
     * BoundMasterUtil can attach the message that caused them.
     */
    private String mBoundMessageContent;

    /**
     * Callback that the base service invokes for this module, registered in init. A getMsg() value
     * of 9 sends the message to parseMqttInfo; every other value is treated as a reply to a task
     * and sent to parseResponse. It returns 0 in every case.
     */
    private UspSysCb mOnRcvDeviceModuleMsg  = new UspSysCb()
    {
        @Override
        public int onRecvMsg(UspMessage uspMsg)
        {
            LogUtil.d(TAG, "mOnRcvDeviceModuleMsg msg ");
            switch (uspMsg.getMsg())
            {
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

    /**
     * Handles one pushed JSON message. Category and notifyType are read from the header with
     * org.json; device messages are then either handled from the raw string or converted to a
     * DeviceMqttPayload with fastjson and dispatched by notify type. Any exception anywhere below
     * is caught, logged and reported together with the raw message.
     */
    private void parseMqttInfo(UspMessage uspMsg)
    {
        try
        {
            String jsonString = uspMsg.getString(5);
            String category = "";
            String notifyType = "";
            // Saved before any parsing so the catch block below, and handlers that post reports,
            // can attach the exact message that was received.
            mBoundMessageContent = jsonString;
            // Both helpers return "" when the header or the field cannot be read, so a malformed
            // message matches no branch below and is dropped without an error report.
            category = getMqttMessageCategory(jsonString);
            notifyType = getMqttMessageNotifyType(jsonString);
            if(CATEGORY_DEVICE.equals(category))
            {
                // Command responses and room-info changes carry their own body structure, so they
                // are handled from the raw string and return before the DeviceMqttPayload
                // conversion.
                if(NOTIFY_TYPE_COMMAND_RSP.equals(notifyType))
                {
                    onGetCommandResponse(jsonString);
                    return;
                }
                else if(DEVICE_ROOM_INFO_CHANGED.equals(notifyType))
                {
                    operateDeviceRoomInfoFromMqttPayload(jsonString);
                    return;
                }
                // fastjson parse of the whole message; a null result ends handling here with only
                // a log line.
                final DeviceMqttPayload deviceMqttPayload = JSON.parseObject(jsonString, DeviceMqttPayload.class);
                if (null == deviceMqttPayload)
                {
                    LogUtil.e(TAG, "parseMqttInfo null == deviceMqttPayload");
                    return;
                }
                if(SERVICE_INFO_CHANGE.equals(notifyType))
                {
                    // The service-info device carries only its id and one service, and
                    // onServiceInfoChanged merges just that service's info into the stored row.
                    Device device = getDeviceFromMqttPayloadOnServiceInfoChanged(deviceMqttPayload);
                    onServiceInfoChanged(device);
                    return;
                }
                else if (DEVICE_EXTRA_INFO_CHANGE.equals(notifyType))
                {
                    // Unlike the service-info branch there is no return here, so the message also
                    // goes on into the switch below, where this notifyType reaches the default
                    // case.
                    Device device = getDeviceFromMqttPayloadOnExtraInfoChanged(deviceMqttPayload);
                    onDeviceExtraInfoChanged(device);
                }
                
                // getDeviceFromMqttPayload runs before the switch for every notify type, so a
                // payload without a body throws here and lands in the catch block even for bind or
                // confirm messages.
                String type = deviceMqttPayload.getHeader().getNotifyType();
                Device device = getDeviceFromMqttPayload(deviceMqttPayload);
                switch (type)
                {
                    case SENSOR_BIND:
                        onGetBindDeviceResults(deviceMqttPayload);
                        break;
                    case SENSOR_ADD:
                        onDeviceAdded(device);
                        break;
                    case SENSOR_INFO_CHANGE:
                        onDeviceInfoChanged(device);
                        break;
                    case SENSOR_DATA_CHANGE:
                        // Face and plate recognition data are forwarded as third-service events
                        // and never touch the stored device.
                        if(isThirdServiceMsg(jsonString))
                        {
                            onThirdServiceMqttMsg(jsonString);
                            break;
                        }
                        onDeviceDataChanged(device);
                        break;
                    case SENSOR_DELETE:
                        onDeviceDelete(device);
                        break;
                    case SENSOR_MESSAGE_CONFIRM:
                    	// A messageConfirm carries, in its header, the request id of the command
                    	// being acknowledged; completing it works exactly like the separate
                    	// Confirm category below.
                    	String confirmRequestId = getMqttMessageRequestId(jsonString);
                        reportControlCommandArrived(confirmRequestId);
                        break;
                    default:
                        break;
                }
            }
            else if(CATEGORY_CONFIRM.equalsIgnoreCase(category))
            {
                // Completes the pending command task whose request id matches; tasks of other
                // modules and unknown ids are ignored inside reportControlCommandArrived.
                String requestId = getMqttMessageRequestId(jsonString);
                reportControlCommandArrived(requestId);
            }
            else if(CATEGORY_HOME.equalsIgnoreCase(category))
            {
                // Only homePositionUpdated is acted on in the home category; other home notify
                // types are ignored.
                if(NOTIFY_TYPE_HOME_POSITION_UPDATETED.equals(notifyType))
                {
                    String body = getMqttMessageBody(jsonString);
                    onHomePositionUpdate(body);
                }
            }
            else if(CATEGORY_ROOM.equalsIgnoreCase(category))
            {
                // The body is parsed into a Room whose fields are set only where keys are present.
                // Create removes any row with the same id before inserting, so a repeated create
                // replaces rather than duplicates; delete also moves that room's devices to the
                // default room; update changes only the stored name and description. The chosen
                // broadcast carries the parsed Room.
                String body = getMqttMessageBody(jsonString);
                Room room = getRoomFromMessageBody(body);
                Intent intent = null;
                if(NOTIFY_TYPE_ROOM_CREATE.equals(notifyType))
                {
                    deleteRoomFromDB(room.getId());
                    insertRoomToDB(room);
                    intent = new Intent("com.huawei.smarthome.service.device.itf.DeviceService.EVENT_ROOM_INFO_ADDED");
                    
                }else if(NOTIFY_TYPE_ROOM_DELETE.equals(notifyType))
                {
                    deleteRoomFromDB(room.getId());
                    resetCurrentRoomDevice(room.getId());
                    intent = new Intent("com.huawei.smarthome.service.device.itf.DeviceService.EVENT_ROOM_INFO_DELETED");
                    
                }else if(NOTIFY_TYPE_ROOM_UPDATE.equals(notifyType))
                {
                    updateRoomFromDB(room);
                    intent = new Intent("com.huawei.smarthome.service.device.itf.DeviceService.EVENT_ROOM_INFO_CHANGED");
                }
                // intent stays null for an unrecognised room notify type, so nothing is broadcast
                // in that case.
                if(intent != null)
                {
                    intent.putExtra("com.huawei.smarthome.service.device.itf.DeviceService.PARAM_ROOM", room);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                }
            }
        } catch (Exception e)
        {
            LogUtil.e(TAG, "parseMqttInfo", e);
            BoundMasterUtil.createAndPostBoundMessage("DEVICE", "Parse MQTT", "ERROR", "Invalid Mqtt Info",
                    mBoundMessageContent, "IOT SMARTHOME", "The MQTT info is invalid, "
                            + "please contact the IoT smarthome(NA) developer to check the return value");
        }
    }
    /**
     * A Batch operation for device room change notification from mqtt
     * @param mqttPayload the mqtt payload
     */
    private void operateDeviceRoomInfoFromMqttPayload(String mqttPayload)
    {
        // Maps deviceId to roomId; a deviceId that appears twice keeps its last roomId. An entry
        // without a deviceId key is stored under a null key, and one without roomId gets 0.
        // Example: requests [{"deviceId":"a","roomId":5},{"deviceId":"b"}] give {a=5, b=0}.
        Map<String,Integer> deviceRoomInfo = new HashMap<String,Integer>();
        String body = getMqttMessageBody(mqttPayload);
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(body);
        // The body must be a JSON object holding a "requests" array; an empty or absent array logs
        // and returns before any database work or broadcast.
        JSONArray jsonArray = jsonObject.getJSONArray("requests");
        if(jsonArray == null || jsonArray.isEmpty())
        {
            LogUtil.e(TAG, "operateDeviceRoomInfoFromMqttPayload jsonArray is empty or null.");
            return;
        }
        int size = jsonArray.size();
        for(int i = 0; i < size; i++)
        {
            com.alibaba.fastjson.JSONObject object = jsonArray.getJSONObject(i);
            String deviceId = null;
            int roomId = 0;
            if(object.containsKey("deviceId"))
            {
                deviceId = object.getString("deviceId");
            }
            if(object.containsKey("roomId"))
            {
                Long roomIdValue = object.getLong("roomId");
                // The server value is read as a Long and narrowed to int, matching the int room
                // ids used elsewhere in this class.
                roomId = roomIdValue.intValue();
            }
            deviceRoomInfo.put(deviceId, roomId);
        }
        // Only devices already stored locally are updated and included in the list; the broadcast
        // then carries that list under the room parameter key, not a single Room.
        ArrayList<Device> devices = updateDeviceRoomInfoFromDB(deviceRoomInfo);
        Intent intent = new Intent("com.huawei.smarthome.service.device.itf.DeviceService.EVENT_DEVIVE_ROOM_INFO_CHANGED");
        intent.putExtra("com.huawei.smarthome.service.device.itf.DeviceService.PARAM_ROOM", devices);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
    
    private Room getRoomFromMessageBody(String body)
    {
        // Each field is set only when its key exists, so a body without "roomId" produces a Room
        // with the default id. A body that parses to null returns the empty Room rather than null,
        // which keeps the callers' room.getId() calls working.
        Room room = new Room();
        com.alibaba.fastjson.JSONObject obj = JSON.parseObject(body);
        if(null == obj)
        {
            LogUtil.e(TAG, "getRoomFromMessageBody obj is null.");
            return room;
        }
        if(obj.containsKey("roomId"))
        {
            // Room and home ids arrive as JSON numbers and are narrowed from long to int for the
            // Room bean.
            long roomId = obj.getLong("roomId");
            room.setId((int)roomId);
        }
        
        if(obj.containsKey("name"))
        {
            room.setName(obj.getString("name"));
        }
        
        if(obj.containsKey("homeId"))
        {
            long hoomId = obj.getLong("homeId");
            room.setHomeId((int)hoomId);
        }
        
        if(obj.containsKey("description"))
        {
            room.setDescription(obj.getString("description"));
        }
        return room;
    }
    /**
     * The header is fetched as a string and parsed again as its own object. A missing header or
     * category, or any unparsable text, throws JSONException and yields "".
     */
    private String getMqttMessageCategory(String msgString)
    {
        org.json.JSONObject jsonObjMsg;
        try
        {
            jsonObjMsg = new org.json.JSONObject(msgString);
            String header = jsonObjMsg.getString(KEY_JSON_HEADER);
            org.json.JSONObject jsonObjHeader = new org.json.JSONObject(header);
            return jsonObjHeader.getString(KEY_JSON_CATEGORY);

        } catch (JSONException e)
        {
            LogUtil.e(TAG, "getMqttMessageCategory", e);
        }

        return "";
    }
    private String getMqttMessageNotifyType(String msgString)
    {
        org.json.JSONObject jsonObjMsg;
        try
        {
            jsonObjMsg = new org.json.JSONObject(msgString);
            String header = jsonObjMsg.getString(KEY_JSON_HEADER);
            org.json.JSONObject jsonObjHeader = new org.json.JSONObject(header);
            // Returns "" rather than throwing when the header has no notifyType, so device
            // messages without one still reach the DeviceMqttPayload path.
            if(!jsonObjHeader.has(KEY_JSON_NOTIFY_TYPE))
            {
                return "";
            }
            return jsonObjHeader.getString(KEY_JSON_NOTIFY_TYPE);

        } catch (JSONException e)
        {
            LogUtil.e(TAG, "getMqttMessageNotifyType", e);
        }

        return "";
    }
    /**
     * Get the message body String of the message
     * @param msgString the mqtt message
     * @return the body string, or an empty string if it can't be parsed
     */
    private String getMqttMessageBody(String msgString)
    {
        org.json.JSONObject jsonObjMsg;
        try
        {
            jsonObjMsg = new org.json.JSONObject(msgString);
            // org.json's getString turns a nested object into its text, which is why callers parse
            // the returned body again themselves.
            return jsonObjMsg.getString(KEY_JSON_BODY);
        } catch (JSONException e)
        {
            LogUtil.e(TAG, "getMqttMessageNotifyType", e);
        }
        return "";
    }
    private String getMqttMessageRequestId(String msgString)
    {
        org.json.JSONObject jsonObjMsg;
        try
        {
            jsonObjMsg = new org.json.JSONObject(msgString);
            String header = jsonObjMsg.getString(KEY_JSON_HEADER);
            org.json.JSONObject jsonObjHeader = new org.json.JSONObject(header);
            // Yields "" on any parse failure, and reportControlCommandArrived then simply finds no
            // task for that id.
            return jsonObjHeader.getString(KEY_JSON_REQUESTID);
        } catch (JSONException e)
        {
            LogUtil.e(TAG, "getMqttMessageRequestId", e);
        }
        return "";
    }
    /**
     * Applies a pushed home position to the first stored home. Latitude and longitude are read as
     * longs in the same scaled form modifyHomePositionInfo sends, and getLongValue and getIntValue
     * return 0 for absent keys. With no stored home nothing is changed and no event is posted;
     * otherwise the event is posted after the database write.
     */
    private void onHomePositionUpdate(String body)
    {
        if(TextUtils.isEmpty(body))
        {
            LogUtil.d(TAG, "Home", "onHomePositionUpdate body is empty");
            return;
        }
        com.alibaba.fastjson.JSONObject obj = JSONObject.parseObject(body);
        long latitude = obj.getLongValue("latitude");
        long longitude = obj.getLongValue("longitude");
        int radius = obj.getIntValue("radius");
        Home home = queryHomeFromLocalDb();
        if(home == null)
        {
            LogUtil.e(TAG, "Home", "onHomePositionUpdate nut no home info in DB.");
            return;
        }
        home.setLatitude(latitude);
        home.setLongitude(longitude);
        home.setRadius(radius);
        this.createOrUpdateHomeToDb(home);
        EventBus.getDefault().post(new EventHomePositionUpdate(home));
    }
    
    /**
     * Parses a commandRsp push and routes it by header.serviceType: "Camera" and "Check" have
     * handlers, any other service type is dropped. A missing header or body stops with a log line,
     * so the handlers below can read both without null checks.
     */
    private void onGetCommandResponse(String jsonStr)
    {
        DeviceCommandResponsePayload response = JSON.parseObject(jsonStr, DeviceCommandResponsePayload.class);
        if (null == response)
        {
            LogUtil.e(TAG, "onGetCommandResponse null == response");
            return;
        }
        DeviceCommandResponseHeader header = response.getHeader();
        if (null == header)
        {
            LogUtil.e(TAG, "onGetCommandResponse null == header");
            return;
        }
        final DeviceCommandResponseBody body = response.getBody();
        if (null == body)
        {
            LogUtil.e(TAG, "onGetCommandResponse null == body");
            return;
        }

        switch (header.getServiceType())
        {
            case "Camera":
                onGetCamaraOperationCommandRsp(response);
                break;
            case "Check":
                onGetCheckOperationCommandRsp(response);
                break;
            default:
                 break;
        }

    }
    
    /**
     * Camera Command Response can be Capture picture or Record video 
     * This function handle the union situation.
     * @param response the camera command response
     */
    private void onGetCamaraOperationCommandRsp(DeviceCommandResponsePayload response)
    {
        LogUtil.d(TAG, "DeviceCommandResponsePayload response  ");
        DeviceCommandResponseHeader header = response.getHeader();
        DeviceCommandResponseBody body = response.getBody();
        // Only the two image results are matched by name; every other result, including a null
        // one, is treated as a finished video recording and goes to both EventBus and a broadcast
        // carrying the whole payload.
        if("SUCCESS_IMAGE".equals(body.getResult()))
        {
            // The header's device id is the camera id used as the file record key in
            // updateCaptureKey.
            updateCaptureKey(header.getDeviceId(), body.getFirstFrameUrl());
        }
        else if("FAIL_IMAGE".equals(body.getResult()))
        {
            Intent intent = new Intent("com.huawei.smarthome.service.device.itf.DeviceService.CAPTURE_IMAGE_DONE_FAILED");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
        else
        {
            EventBus.getDefault().post(new EventCommandResponse(response));
            Intent intent = new Intent("com.huawei.smarthome.service.device.itf.DeviceService.RECORD_VIDEO_DONE");
            intent.putExtra("com.huawei.smarthome.service.device.itf.DeviceService.RECORD_VIDEO_DONE", response);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            LogUtil.d(TAG, "send video record braodcast"); 
        }
    }
    
    private void onGetCheckOperationCommandRsp(DeviceCommandResponsePayload response)
    {
        DeviceCommandResponseBody body = response.getBody();
        // Only a "SUCCEED" result is posted; other Check results are dropped without any event.
        if("SUCCEED".equals(body.getResult()))
        {
            EventBus.getDefault().post(new EventCommandResponse(response));
        }
        
    }

    /**
     * Stores a device announced by a bindDevice push, but only while a bind is pending and only
     * when the body's resultCode is "succeeded"; the device id is not compared with the pending
     * one. On success the row is written, the pending id cleared and a bind-done broadcast sent.
     * An SQLException is logged and leaves the pending id set.
     */
    private void onGetBindDeviceResults(DeviceMqttPayload deviceMqttPayload)
    {
        try
        {

            if (TextUtils.isEmpty(mCurrentBindingDeviceId))
            {
                LogUtil.d(TAG, "onGetBindDeviceResults TextUtils.isEmpty(mCurrentBindingDeviceId)");
                return;
            }
            com.huawei.smarthome.service.device.bean.DeviceMqttBody body = deviceMqttPayload.getBody();
            if (null == body)
            {
                LogUtil.e(TAG, "onGetBindDeviceResults null ==  deviceMqttPayload.getBody()");
                return;
            }
            boolean isSuccess = "succeeded".equals(body.getResultCode());
            if (!isSuccess)
            {
                LogUtil.d(TAG, "onGetBindDeviceResults !isSuccess");
                return;
            }
            Device device = getDeviceFromMqttPayload(deviceMqttPayload);
            /*
             * The gateway device's gatewayId is the same as itself, while some
             * devices managed by the gateway, it's gatewayId is the gateway's
             * deviceId (which will be the whole home's gatewayId)
             */
            if (TextUtils.isEmpty(getGatewayId()))
            {
                // When no gateway is known yet, the device becomes its own gateway. Example: with
                // no stored gateway and a gateway device "gw1", both the device's gatewayId and
                // the home's gateway key become "gw1"; a non-gateway device only gets its own id
                // and the home stays without one.
                device.setGatewayId(device.getDeviceId());
                if (device.isGateway())
                {
                    setGatewayId(device.getDeviceId());
                }
            } else
            {
                // Once a gateway is known, every newly bound device is given the home's gateway
                // id, whatever the payload said.
                device.setGatewayId(getGatewayId());
            }

            // Set room id
            if (device.isGateway() && device.getRoomId() == 0)
            {
                // A room id of 0 is taken as unset; getDefaultRoomId itself returns 0 when no room
                // named "default" is stored, so the id can stay 0.
                device.setRoomId(getDefaultRoomId());
            }

            DeviceDao deviceDao = DatabaseHelper.getHelper(mContext).getDeviceDao();
            deviceDao.createOrUpdate(device);
            // Cleared only after the row is written, so a database failure above leaves the bind
            // still marked as pending.
            mCurrentBindingDeviceId = "";
            Intent intent = new Intent("com.huawei.smarthome.service.device.itf.DeviceService.EVENT_DEVICE_BIND_DONE");
            intent.putExtra("com.huawei.smarthome.service.device.itf.DeviceService.EVENT_DEVICE_BIND_DONE", device);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            LogUtil.d(TAG, "onGetBindDeviceResults sendBroadcast EVENT_DEVICE_BIND_DONE");
        } catch (SQLException e)
        {
            LogUtil.e(TAG, "onGetBindDeviceResults get SQLException: " + e.toString());
        }
    }

    /**
     * Logs only how a list splits into groups of five, as index ranges, not the devices
     * themselves. Example: 12 sensors give splitCount = ceil(12 / 5) = 3; ranges 0..5 and 5..10
     * are logged, the third range 10..15 is clamped to 10..12, logged, and the method returns.
     * With exactly 10 no range is clamped and the loop ends normally.
     */
    private void logSensors(String logTag, List<Device> sensors)
    {
        if (sensors == null)
        {
            LogUtil.e(TAG, logTag + " sensors is NULL");
            return;
        }
        int step = 5;
        int splitCount = (int) Math.ceil((float) sensors.size() / (float) step);
        LogUtil.d(TAG, "splitCount:" + splitCount + ", size:" + sensors.size());
        // An empty list gives splitCount 0 and takes the else branch, which logs the tag alone.
        if (splitCount > 0)
        {
            for (int i = 0; i < splitCount; i++)
            {
                int startIndex = i * step;
                int endIndex = startIndex + step;
                if (endIndex > sensors.size())
                {
                    endIndex = sensors.size();
                    LogUtil.d(TAG, "startIndex:" + startIndex + ", endIndex:" + endIndex);
                    LogUtil.d(TAG, logTag + " of " + i + ":");
                    return;
                }
                LogUtil.d(TAG, "startIndex:" + startIndex + ", endIndex:" + endIndex);
                LogUtil.d(TAG, logTag + " of " + i + ":");
            }
        } else
        {
            LogUtil.d(TAG, logTag + ":");

        }
    }
    private Device getDeviceFromMqttPayloadOnServiceInfoChanged(final DeviceMqttPayload deviceMqttPayload)
    {
        // Builds a partial device holding only the id and one service with its type and info; no
        // home, gateway or deviceInfo is set, so onServiceInfoChanged merges just that service
        // into an existing row.
        final Device device = new Device();
        final DeviceCapabilityService service = new DeviceCapabilityService();
        final DeviceMqttBody body = deviceMqttPayload.getBody();
        device.setDeviceId(body.getDeviceId());
        service.setServiceType(body.getServiceType());
        service.setServiceInfo(body.getServiceInfo());
        device.addService(service);
        device.initReferenceTypeDataString();  
        // This partial device has no type, so setNullDeviceType2Unknown looks up the stored type
        // by id, falling back to "UnknownDevice".
        setNullDeviceType2Unknown(device);
        return device;

    }
    
    private Device getDeviceFromMqttPayloadOnExtraInfoChanged(final DeviceMqttPayload deviceMqttPayload)
    {
        final Device device = new Device();
        final DeviceCapabilityService service = new DeviceCapabilityService();
        final ExtraInfo extraInfo  = new ExtraInfo();
        final DeviceMqttBody body = deviceMqttPayload.getBody();
        device.setDeviceId(body.getDeviceId());
        service.setServiceType(body.getServiceType());
        service.setServiceInfo(body.getServiceInfo());
        device.addService(service);
        String picAddress = body.getPicAddr();
        // The ExtraInfo is attached only when picAddr is non-empty; otherwise the device's extra
        // info stays unset, and onDeviceExtraInfoChanged writes that value over the stored one.
        if(!TextUtils.isEmpty(picAddress))
        {
            extraInfo.setPicAddr(picAddress);
            device.setExtraInfo(extraInfo);
        }
        device.initReferenceTypeDataString(); 
        return device;

    }
    
    private Device getDeviceFromMqttPayload(final DeviceMqttPayload deviceMqttPayload)
    {
        // Builds the full device from a push body: id, gateway id, deviceInfo, the current home id
        // and at most one service. A payload whose body is null throws NullPointerException here,
        // which parseMqttInfo's catch reports as invalid MQTT info.
        final Device device = new Device();
        final DeviceMqttBody body = deviceMqttPayload.getBody();
        device.setDeviceId(body.getDeviceId());
        device.setGatewayId(body.getGatewayId());
        device.setDeviceInfo(body.getDeviceInfo());
        device.setHomeId(getHomeId());
        DeviceCapabilityService service = body.getService();
        if (null != service)
        {
            device.addService(service);
        }
        device.initReferenceTypeDataString();    
        setNullDeviceType2Unknown(device);
        return device;
    }

    /**
     * Returns true only when body.serviceId is exactly "FaceRecognition" or "PlateRecognition".
     * Any parse failure or empty serviceId returns false, so such a message is treated as an
     * ordinary data change.
     */
    private boolean isThirdServiceMsg(String jsonStr)
    {
        org.json.JSONObject jsonObjMsg;
        try
        {
            jsonObjMsg = new org.json.JSONObject(jsonStr);
            String body = jsonObjMsg.getString(KEY_JSON_BODY);
            org.json.JSONObject jsonObjBody = new org.json.JSONObject(body);
            String serviceId = jsonObjBody.optString("serviceId", "");
            if(serviceId == null || serviceId.isEmpty())
            {
                return false;
            }

            if(THIRD_SERVICE_FACE_RECOGNITION.equals(serviceId)
               || THIRD_SERVICE_PLATE_RECOGNITION.equals(serviceId))
            {
                return true;
            }

        } catch (JSONException e)
        {
            LogUtil.e(TAG, "getMqttMessageCategory", e);
        }
        return false;
    }

    private void onDeviceAdded(Device device)
    {
        // New devices are put into the default room
        int roomId = getDefaultRoomId();
        device.setRoomId(roomId);
        LogUtil.d(TAG, "reportSensorAdd start");
        try
        {
            DeviceDao deviceDao = DatabaseHelper.getHelper(mContext).getDeviceDao();
            // Looks up by device id; ORMLite returns null when no row has that id, which selects
            // the create branch.
            Device dbDevice = deviceDao.queryForId(device.getDeviceId());
            if (null == dbDevice)
            {
                BoundMasterUtil.createAndPostBoundMessage("DEVICE", "Device discovery", "INFO",
                        "Discover device success", mBoundMessageContent, "APP",
                        "There is no more help info, if still have questions, please contact us, thank you!");
                deviceDao.create(device);
                EventBus.getDefault().post(new EventAddSensor(device));
                LogUtil.d(TAG, "onDeviceAdded, post event add device");
            } else
            {
                String content = "reportSensorAdd, update device:\n" + JSON.toJSONString(device);
                LogUtil.d(TAG, "reportSensorAdd, update device");
                BoundMasterUtil.createAndPostBoundMessage("DEVICE", "Device discovery", "INFO",
                        "The sensor new discovered has already stored in local database ", content, "APP",
                        "There is no more help info, if still have questions, please contact us, thank you!");
                // Merges rather than replaces, so stored fields the push does not carry survive
                // the update.
                dbDevice.updateDeviceInfo(device.getDeviceInfo());
                dbDevice.updateService(device);
                deviceDao.update(dbDevice);
                EventBus.getDefault().post(new EventUpdateSensor(dbDevice));
                LogUtil.d(TAG, "onDeviceAdded, post event update device");
            }
        } catch (Exception e)
        {
            LogUtil.e(TAG, "reportSensorAdd", e);
        }
        LogUtil.d(TAG, "reportSensorAdd end");
    }
    
    /**
     * Posts an add event only for devices whose type is "OnBoardDiagnostics", compared
     * case-insensitively. Devices of other types created by the info, data, service or extra-info
     * handlers are stored without any event; msg is only logged.
     */
    private void postSpecialDeviceAddEvent(Device device, String msg)
    {
        LogUtil.d(TAG, String.format(Locale.US, "postSpecialDeviceAddEvent - device = %1$s, msg = %2$s", device, msg));
        if(device != null && "OnBoardDiagnostics".equalsIgnoreCase(device.getType()))
        {
            LogUtil.d(TAG, String.format(Locale.US, "postSpecialDeviceAddEvent - From msg : %1$s", msg));
            EventBus.getDefault().post(new EventAddSensor(device));
        }
    }

    /**
     * For a device not yet stored, the push is saved as is and only the OnBoardDiagnostics case is
     * announced. For a stored device only deviceInfo is merged; a push without deviceInfo writes
     * nothing and posts nothing.
     */
    private void onDeviceInfoChanged(Device device)
    {
        try
        {
            DeviceDao deviceDao = DatabaseHelper.getHelper(mContext).getDeviceDao();
            Device dbDevice = deviceDao.queryForId(device.getDeviceId());
            if (null == dbDevice)
            {
                deviceDao.create(device);
                postSpecialDeviceAddEvent(device, "onDeviceInfoChanged, post event add device");

                return;
            }
            DeviceInfo deviceInfo = device.getDeviceInfo();
            if (null != deviceInfo)
            {
                dbDevice.updateDeviceInfo(deviceInfo);
                deviceDao.update(dbDevice);
                EventBus.getDefault().post(new EventUpdateSensor(dbDevice));
                LogUtil.d(TAG, "onDeviceInfoChanged, post event update device");
            }
            else
            {
                LogUtil.d(TAG, "onDeviceInfoChanged MqttPayload deviceInfo is null");
            }

        } catch (SQLException e)
        {
            LogUtil.e(TAG, "onDeviceInfoChanged get SQLException: " + e);
        }
    }

    /**
     * Only the first service of the push is merged into the stored row; getDeviceFromMqttPayload
     * attaches at most one anyway. A push without a service changes nothing and posts no event.
     */
    private void onDeviceDataChanged(Device device)
    {
        try
        {
            DeviceDao deviceDao = DatabaseHelper.getHelper(mContext).getDeviceDao();
            Device dbDevice = deviceDao.queryForId(device.getDeviceId());
            if (null == dbDevice)
            {
                deviceDao.create(device);
                postSpecialDeviceAddEvent(device, "onDeviceDataChanged, post event add device");
                return;
            }
            DeviceCapabilityService service = null;
            List<DeviceCapabilityService> services = device.getServices();
            if (null != services && !services.isEmpty())
            {
                service = services.get(0);
            }
            if (null != service)
            {
                dbDevice.updateService(service);
                deviceDao.update(dbDevice);
                EventBus.getDefault().post(new EventUpdateSensor(dbDevice));
                LogUtil.d(TAG, "onDeviceDataChanged, post event update device");
            }
            else
            {
                LogUtil.d(TAG, "onDeviceDataChanged MqttPayload service is null");
            }

        } catch (SQLException e)
        {
            LogUtil.e(TAG, "onDeviceInfoChanged get SQLException: " + e);
        }
    }

    /**
     * Builds a MatrixThirdService from the data field of the body and adds the device id, service
     * id and header timestamp. Any missing key throws JSONException, which is logged here, and no
     * event is posted; fastjson parse errors are not JSONException and propagate to
     * parseMqttInfo's catch.
     */
    private void onThirdServiceMqttMsg(final String jsonStr)
    {
        try
        {
            LogUtil.d(TAG, "onThirdServiceMqttMsg");
            org.json.JSONObject jsonObjMsg = new org.json.JSONObject(jsonStr);
            String head = jsonObjMsg.getString(KEY_JSON_HEADER);
            org.json.JSONObject jsonObjhead = new org.json.JSONObject(head);
            String time = jsonObjhead.getString("timestamp");
            String body = jsonObjMsg.getString(KEY_JSON_BODY);
            org.json.JSONObject jsonObjBody = new org.json.JSONObject(body);
            String deviceId = jsonObjBody.getString("deviceId");
            String serviceId = jsonObjBody.getString("serviceId");
            String data = jsonObjBody.getString("data");
            // data is parsed by fastjson while the envelope was read with org.json; the entity
            // gets its ids and time only after parsing.
            MatrixThirdService entity = JSON.parseObject(data, new TypeReference<MatrixThirdService>(){}, new Feature[0]);
            entity.setDeviceId(deviceId);
            entity.setServiceId(serviceId);
            entity.setTime(time);
            EventBus.getDefault().post(new EventThirdServiceMsg(entity));
        } catch (JSONException e)
        {
            LogUtil.e(TAG, "onThirdServiceMqttMsg", e);
        }

    }

    /**
     * Like onDeviceInfoChanged but for service info: a new device is stored from the partial push,
     * while for a stored one updateServiceInfo merges only the first service's info, not its data
     * as updateService does in onDeviceDataChanged.
     */
    private void onServiceInfoChanged(Device device)
    {
        LogUtil.d(TAG, "onServiceInfoChanged");
        try
        {
            DeviceDao deviceDao = DatabaseHelper.getHelper(mContext).getDeviceDao();
            Device dbDevice = deviceDao.queryForId(device.getDeviceId());
            if (null == dbDevice)
            {
                deviceDao.create(device);
                postSpecialDeviceAddEvent(device, "onServiceInfoChanged, post event add device");
                return;
            }
            List<DeviceCapabilityService> services = device.getServices();
            if (null != services && !services.isEmpty())
            {
                dbDevice.updateServiceInfo(services.get(0));
                LogUtil.d(TAG, "device onServiceInfoChanged serviceInfo has changed ");
                deviceDao.update(dbDevice);
                EventBus.getDefault().post(new EventUpdateSensor(dbDevice));
                LogUtil.d(TAG, "onServiceInfoChanged, post event update serviceInfo");
            }
            else
            {
                LogUtil.d(TAG, "device onServiceInfoChanged service is null");
            }

        } catch (SQLException e)
        {
            LogUtil.e(TAG, "onServiceInfoChanged get SQLException: " + e);
        }
    }


    /**
     * For a stored device the extra info is replaced as a whole by the pushed value (unset when
     * the push had no picAddr) and a portrait-update event is posted instead of the general update
     * event. An unknown device is stored from the partial push.
     */
    private void onDeviceExtraInfoChanged(Device device)
    {
        LogUtil.d(TAG, "onDeviceExtraInfoChanged");
        try
        {
            DeviceDao deviceDao = DatabaseHelper.getHelper(mContext).getDeviceDao();
             Device dbDevice = deviceDao.queryForId(device.getDeviceId());
             if (null == dbDevice)      
             {      
                 deviceDao.create(device);     
                 postSpecialDeviceAddEvent(device, "onDeviceExtraInfoChanged, post event add device");
             }      
             else      
             {      
                 Object extraInfo = device.getExtraInfo();
                 dbDevice.setExtraInfo(extraInfo);
                 LogUtil.d(TAG, "device deviceExtraInfoChanged");
                 deviceDao.update(dbDevice);
                 EventBus.getDefault().post(new EventUpdateScopeSensorPortrait(dbDevice));
                 LogUtil.d(TAG, "deviceExtraInfoChanged, post event update extraInfo");
            }

        } catch (SQLException e)
        {
            LogUtil.e(TAG, "deviceExtraInfoChanged get SQLException: " + e);
        }
    }
    /**
     * Removes a device row and everything keyed to it. ORMLite's delete(T) matches by id, so
     * deleteCount is 0 when the device was not stored, and then no cleanup, event or report
     * happens. Also called by handleDeleteDeviceResponse with the stored row. Any exception is
     * logged and reported as a failed deletion.
     */
    private void onDeviceDelete(Device device)
    {
        LogUtil.d(TAG, "DELETE_SENSOR", "onDeviceDelete start");
        try
        {
            DeviceDao deviceDao = DatabaseHelper.getHelper(mContext).getDeviceDao();
            LogUtil.d(TAG, "DELETE_SENSOR", "wait delete sensors:");
            // logSensors only logs index ranges, so these two calls read the whole table just to
            // log its size before and after.
            logSensors("reportSensorDelete raw db sensors", deviceDao.queryForAll());
            int deleteCount = deviceDao.delete(device);
            LogUtil.d(TAG, "DELETE_SENSOR", "onDeviceDelete deleteCount:" + deleteCount);
            logSensors("reportSensorDelete delete operate done db sensors", deviceDao.queryForAll());

            if (0 != deleteCount)
            {
                BaseService baseService = (BaseService) ServiceManager.getInstance().getService("Base");
                // The sorting rule is deleted by the device's sort unique key here and again by
                // its plain device id inside removeCaptureKeyAndSortingRuleKey, so rules stored
                // under either key are removed.
                baseService.deleteSortingRule(1, device.getSortUniqueKey());
                List<String> list = new ArrayList<>();
                list.add(device.getDeviceId());
                removeCaptureKeyAndSortingRuleKey(device.getDeviceId());
                // The delete event carries a list even for a single device, matching the list form
                // that handleSensorQueryByIdResponse also posts.
                EventBus.getDefault().post(new EventDeleteSensor(list));
                LogUtil.d(TAG, "DELETE_SENSOR", "onDeviceDelete, post event delete device");

                BoundMasterUtil.createAndPostBoundMessage("DEVICE", "Device delete", "INFO",
                        "Delete device success", mBoundMessageContent, "APP",
                        "There is no more help info, if still have questions, please contact us, thank you!");
            } else
            {
                LogUtil.d(TAG, "onDeviceDelete 0 == deleteCount");
            }
        } catch (Exception e)
        {
            LogUtil.e(TAG, "onDeviceDelete Exception " + e.getLocalizedMessage());
            BoundMasterUtil.createAndPostBoundMessage("DEVICE", "Device delete", "ERROR",
                    "Delete device failed", mBoundMessageContent, "IOT SMARTHOME", "The response mqtt info for delete device is invalid, "
                            + "Please contact IoT smarthome(NA) developer to check the return value");
            LogUtil.e(TAG, "DELETE_SENSOR", "onDeviceDelete", e);
        }
    }
    /**
     * update or insert the captureKey in DB
     * 
     * @param ipcId ipc id
     * @param firstFrameUrl  firt Capture image URL
     */
    private void updateCaptureKey(String ipcId,String firstFrameUrl)
    {
        try
        {
            BaseService baseService = (BaseService) ServiceManager.getInstance().getService("Base");
            // Capture images are kept as file records in group 1 keyed by camera id;
            // removeCaptureKeyAndSortingRuleKey removes from the same group.
            FileRecord fileRecord = baseService.getFileRecord(1, ipcId);
            if (null == fileRecord)
            {  
                fileRecord = new FileRecord();
                fileRecord.setGroupId(1);
                fileRecord.setKey(ipcId);
            } 
            fileRecord.setPath("https:/" + firstFrameUrl);

            baseService.saveFileRecord(fileRecord);
            LogUtil.d(TAG, String.format(Locale.US,"updateCaptureKey  mediapath:%s", fileRecord.getPath()));
            // EventBus listeners receive the whole file record, while broadcast receivers receive
            // only the URL string.
            EventBus.getDefault().post(new EventUpdateCameraCaptureRecord(fileRecord));
            Intent intent = new Intent("com.huawei.smarthome.service.device.itf.DeviceService.CAPTURE_IMAGE_DONE");
            intent.putExtra("com.huawei.smarthome.service.device.itf.DeviceService.CAPTURE_IMAGE_DONE", "https:/" + firstFrameUrl);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            
        } catch (Exception e)
        {
            LogUtil.e(TAG, "updateCaptureKey", e);
        }

    }

    /**
     * Clears the capture file record (group 1, the same group updateCaptureKey writes) and the
     * sorting rule stored under the sensor id.
     */
    private void removeCaptureKeyAndSortingRuleKey(String sensorId)
    {
        BaseService baseService = (BaseService) ServiceManager.getInstance().getService("Base");
        baseService.removeFileRecord(1, sensorId);
        LogUtil.d(TAG, "removeCaptureKeyAndSortingRuleKey sensorId:" + sensorId);
        baseService.deleteSortingRule(1, sensorId);
        LogUtil.d(TAG, "removeCaptureKeyAndSortingRuleKey sensorId:" + sensorId);
    }

    /**
     * Completes the command task created by sendControlCommand whose request id matches a confirm
     * push. A missing task or one built by another module is ignored; otherwise the task finishes
     * with status 0 and no result.
     */
    private void reportControlCommandArrived(String requestId)
    {
        Task<?> task = TaskManager.getInstance().getTaskBySequenceNumber(requestId);
        if (null == task
                || task.getTaskInfoEntity().getMsgType() != MODULE_ID)
        {
            LogUtil.e(TAG, "reportControlCommandArrived null == task || task.getTaskInfoEntity().getMsgType() != MODULE_ID");
            return;
        }
        task.handleSuccess(0, null);
    }

    /**
     * Dispatches a reply to the task it answers. The task is found by the message's destination
     * resource id, and tasks of other modules are left alone. The reply text and status code are
     * read from the message, and then the task's request type selects a handler.
     */
    private void parseResponse(UspMessage uspMessage)
    {
        int taskId = uspMessage.getDstResId();
        Task<?> task = TaskManager.getInstance().getTaskById(taskId);
        if (task.getTaskInfoEntity().getMsgType() != MODULE_ID)
        {
            return;
        }
        String response = uspMessage.getString(39);
        int statusCode = uspMessage.getUint(0, 200);
        String requestId = "";
        // requestId is filled only when the reply text contains the literal "requestId", and then
        // the value is taken from the task, not parsed from the reply. A non-empty value stops the
        // null-type and default branches from completing the task, leaving it to
        // reportControlCommandArrived. Example: a command whose reply contains "requestId" stays
        // pending after this call.
        if(!TextUtils.isEmpty(response) && response.contains(KEY_JSON_REQUESTID))
        {
            requestId = task.getTaskInfoEntity().getRequestId();
        }
        TypeReference<?> type = task.getTaskInfoEntity().getResultsType();
        // Tasks built without a results type, such as videoCallResult and modifyHomePositionInfo,
        // are completed here with a null result.
        if (null == type)
        {
            if(TextUtils.isEmpty(requestId))
            {
                task.handleSuccess(statusCode, null);
            }
            return;
        }

        int requestType = task.getTaskInfoEntity().getRequestType();

        switch (requestType)
        {
            // Every handler below completes or fails the task itself; the default branch covers
            // command tasks and the builders that set no request type.
            case REQUEST_DISCOVERY:
            	handleDiscoveryResponse(statusCode, response, task);
                break;
            case REQUEST_SENSOR_BY_ID:
                handleSensorQueryByIdResponse(statusCode, response, task);
                break;
            case REQUEST_SENSOR_BY_HOME:
                handleHomeSensorsQueryResponse(statusCode, response, task);
                break;
            case REQUEST_BIND_DEVICE:
                handleBindDeviceResponse(statusCode, response, task);
                break;
            case REQUEST_QUERY_HOME_INFO:
                handleHomeQueryResponse(statusCode, response, task);
                break;
            case REQUEST_QUERY_DEVICE_ACTIVE_STATUS:
                handleGetDeviceActiveStatusResponse(statusCode, response, task);
                break;
            case REQUEST_DEVICE_RENAME:
                handleSensorRenameResponse(statusCode, response, task);
                break;

            case REQUEST_QUERY_DEVICE_CAPABILITY_SERVICE:
                handleGetDeviceCapabilityResponse(statusCode, response, task);
                break;
            case REQUEST_QUERY_ALL_DEVICE_CAPABILITY_SERVICE:
                handleGetAllDeviceCapabilityResponse(statusCode, response, task);
                break;
            case REQUEST_QUERY_UDS_STORAGE:
                handleQueryUdsStorageResponse(statusCode, response, task);
                break;
            case REQUEST_THIRD_SERVICE_BY_HOME:
                handleThirdServiceQueryResponse(statusCode, response, task);
                break;
            case REQUEST_QUERY_ALL_DEVICE_TYPES:
                handleDeviceTypesQueryResponse(statusCode, response, task);
                break;
            case REQUEST_QUERY_DEVICE_MODELS:
                handleDeviceModelsQueryResponse(statusCode, response, task);
                break;
            case REQUEST_GET_DEVICE_RESOURCE_ICON:
                handleDeviceGetResourceIconResponse(statusCode, response, task);
                break;
            case REQUEST_QUERY_DEVICE_TYPES_VERSION:
                handleDeviceTypesVersionQueryResponse(statusCode, response, task);
                break;
            case REQUEST_DELETE_DEVICE:
                handleDeleteDeviceResponse(statusCode, task);
                break;
            case REQUEST_QUERY_SUPPORT_DEVICE_TYPES:
                handleSupportDeviceTypesQueryResponse(statusCode, response, task);
                break;
            case REQUEST_QUERY_CAR_LOCATION:
                handleQueryCarLocationResponse(statusCode, response, task);
                break;
            case REQUEST_BIND_SMART_SPEAKER:
                handleBindSmartSpeakerResponse(statusCode, response, task);
                break;
            case REQUEST_CREATE_ROOM:
                handleCreateRoomResponse(statusCode, response, task);
                break;
            case REQUEST_QUERY_ROOM:
                handleQueryRoomResponse(statusCode, response, task);
                break;
            case REQUEST_DELETE_ROOM:
                handleDeleteRoomResponse(statusCode, task);
                break;
            case REQUEST_UPDATE_ROOM:
                handleUpdateRoomResponse(statusCode, task);
                break;
            case REQUEST_BATCH_UPDATE_DEVICE_ROOMINFO:
                handleUpdateDeviceRoomInfoResponse(statusCode, task);
                break;
            default:
                // Parses with whatever type the builder chose, for example ConfirmSequenceEntity
                // for commands when the confirm feature is on; tasks waiting on a request id are
                // parsed but not completed here.
                Object result = JSON.parseObject(response, type, new Feature[0]);
                if(TextUtils.isEmpty(requestId))
                {
                    task.handleSuccess(statusCode, result);
                }
                break;
        }
    }
    /**
     * Fills in a type only when it is empty. The stored row's type is preferred; otherwise a
     * device that is its own gateway with node type GATEWAY becomes "Gateway"; everything else
     * becomes "UnknownDevice". Example: "gw1" with gatewayId "gw1" and nodeType "GATEWAY", not
     * stored, gets "Gateway"; "s2" under "gw1" gets "UnknownDevice". An empty id skips the lookup.
     */
    private void setNullDeviceType2Unknown(Device device)
    {
        if(device != null && TextUtils.isEmpty(device.getType()))
        {
            String deviceType = "UnknownDevice";
            if(!TextUtils.isEmpty(device.getDeviceId()))
            {
                Device dbDevice = this.getDeviceById(device.getDeviceId());
                if(dbDevice != null && !TextUtils.isEmpty(dbDevice.getType()))
                {
                    deviceType = dbDevice.getType();
                }
                else if(device.getDeviceId().equals(device.getGatewayId()) && NODE_TYPE_GATEWAY.equals(device.getNodeType()))
                {
                    deviceType =  "Gateway";
                }
            }
            device.setType(deviceType);
            
            // Revise deviceInfo.deviceType if deviceInfo is present
            DeviceInfo deviceInfo = device.getDeviceInfo();
            // The chosen type is copied into deviceInfo only when one exists; no deviceInfo is
            // created here, unlike setUnknownStraitDeviceType2OBD.
            if(deviceInfo != null)
            {
                deviceInfo.setDeviceType(deviceType);
                device.setDeviceInfo(deviceInfo);
            }
        }
    }

    /**
     * Sets the type of a straight connection device that has no type, defaulting to OBD
     * 
     * @param device the device need to judge the type.
     */
    private void setUnknownStraitDeviceType2OBD(Device device)
    {
        // Applies only to straight-connection devices with an empty type. The stored type still
        // wins, and a GATEWAY node type gives "Gateway" without the own-gateway check the method
        // above uses; everything else defaults to "OnBoardDiagnostics".
        if (device != null && TextUtils.isEmpty(device.getType()) && device.isStraightConnectionDevice())
        {
            String deviceType = "OnBoardDiagnostics";
            if (!TextUtils.isEmpty(device.getDeviceId()))
            {
                Device dbDevice = this.getDeviceById(device.getDeviceId());
                if (dbDevice != null && !TextUtils.isEmpty(dbDevice.getType()))
                {
                    deviceType = dbDevice.getType();
                } else if (NODE_TYPE_GATEWAY.equals(device.getNodeType()))
                {
                    deviceType = "Gateway";
                }
            }
            device.setType(deviceType);

            // Create deviceInfo if deviceInfo is null
            DeviceInfo deviceInfo = device.getDeviceInfo();
            // A deviceInfo is created only when absent, marked OFFLINE and NOT_ACTIVE; an existing
            // deviceInfo keeps its own deviceType, which is not overwritten here.
            if (null == deviceInfo)
            {
                deviceInfo = new DeviceInfo();
                deviceInfo.setDeviceType(deviceType);
                deviceInfo.setStatus("OFFLINE");
                deviceInfo.setStatusDetail("NOT_ACTIVE");
                device.setDeviceInfo(deviceInfo);
            }
        }
    }
    /**
     * Parses the storage reply with the task's results type (UdsStorageInfo, set by
     * queryUdsStorage) and keeps the raw reply text as the UDS_STORAGE_INFO user config, creating
     * that entry when absent. The task is completed only when it has no request id; the consumed
     * level is then broadcast and the object itself posted on EventBus.
     */
    private void handleQueryUdsStorageResponse(int statusCode, String response, Task<?> task)
    {
        TaskInfoEntity taskInfoEntity = task.getTaskInfoEntity();
        Object entity = JSON.parseObject(response, taskInfoEntity.getResultsType(), new Feature[0]);
        if (null == entity)
        {
            LogUtil.e(TAG, "handleQueryUdsStorageResponse - parse UDS response failed, response ");
            return;
        }

        if (entity instanceof UdsStorageInfo)
        {
            LogUtil.d(TAG, "handleQueryUdsStorageResponse - start save UDS info to Database");
            BaseService baseService = (BaseService) ServiceManager.getInstance().getService("Base");
            UserConfig userConfig = baseService.queryUserConfigByType("UDS_STORAGE_INFO");
            if (null == userConfig)
            {
                LogUtil.d(TAG, "handleQueryUdsStorageResponse - UDS info have not been save in Database, Save new UDS config");
                userConfig = new UserConfig();
                userConfig.setType("UDS_STORAGE_INFO");
            }

            // The raw response string is stored, not the parsed object, so readers of this config
            // must parse it again.
            userConfig.setValue(response);
            baseService.saveOrUpdateUserConfig(userConfig);

            UdsStorageInfo udsStorageInfo = (UdsStorageInfo) entity;
            if(TextUtils.isEmpty(taskInfoEntity.getRequestId()))
            {
                task.handleSuccess(statusCode, udsStorageInfo);
            }
            // Notify other module
            Intent intent = new Intent("com.huawei.smarthome.service.base.proxy.itf.EventServiceProxy.EVENT_CLOUD_STORAGE_LEVEL_CHANGED");
            intent.putExtra("extraData", udsStorageInfo.getConsumedLevel());
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

            EventBus.getDefault().post(udsStorageInfo);
        }

    }

    /**
     * Handles a single-device query built by querySensorById, whose tag is [sensorId,
     * denyBroadcastAndSaveNewSensor]. A reply without a deviceId means the device is gone: the row
     * for the requested id is deleted and a delete event posted. Otherwise the device is
     * normalised and either created or merged; the flag blocks only the database writes, and the
     * add or update event is posted with source 1 in both cases.
     */
    @SuppressWarnings("unchecked")
    private void handleSensorQueryByIdResponse(int statusCode, String response, Task<?> task)
    {
        try
        {
            Object[] objects = (Object[]) task.getTaskInfoEntity().getTag();
            String sensorId = null;
            Boolean denyBroadcastAndSaveNewSensor = false;
            // A tag of any other shape leaves sensorId null and the flag false, so new devices are
            // saved by default.
            if (null != objects && objects.length == 2)
            {
                sensorId = (String) objects[0];
                denyBroadcastAndSaveNewSensor = (Boolean) objects[1];
            }
            LogUtil.d(TAG, "handleSensorQueryByIdResponse denyBroadcastAndSaveNewSensor:" + denyBroadcastAndSaveNewSensor);
            Device device = (Device) JSON.parseObject(response, task.getTaskInfoEntity().getResultsType(), new Feature[0]);
            DeviceDao deviceDao = DatabaseHelper.getHelper(mContext).getDeviceDao();
            if (TextUtils.isEmpty(device.getDeviceId()))
            {
                deviceDao.deleteById(sensorId);
                List<String> list = new ArrayList<>();
                list.add(sensorId);
                EventBus.getDefault().post(new EventDeleteSensor(list));
            }else
            {
                device.initReferenceTypeDataString();   
                device.setHomeId(getHomeId());
                setNullDeviceType2Unknown(device);
                Device dbDevice = deviceDao.queryForId(device.getDeviceId());
                if (null == dbDevice)
                {
                    LogUtil.d(TAG, "handleSensorQueryByIdResponse null == dbDevice");
                    if (!denyBroadcastAndSaveNewSensor)
                    {
                        deviceDao.create(device);
                    }
                    EventAddSensor eventAddSensor = new EventAddSensor(device);
                    eventAddSensor.setSource(1);
                    EventBus.getDefault().post(eventAddSensor);
                } else
                {
                    // updateService merges the server device's services into the stored row, and
                    // the merged list is then copied back so the written row is the server device
                    // with those merged services.
                    dbDevice.updateService(device);
                    device.setServices(dbDevice.getServices());
                    if (!denyBroadcastAndSaveNewSensor)
                    {
                        deviceDao.update(device);
                    }
                    EventUpdateSensor eventUpdateSensor = new EventUpdateSensor(device);
                    eventUpdateSensor.setSource(1);
                    EventBus.getDefault().post(eventUpdateSensor);
                    LogUtil.d(TAG, "handleSensorQueryByIdResponse, post event update device");
                }
            }
            task.handleSuccess(statusCode, device);
        } catch (Exception e)
        {
            LogUtil.e(TAG, "handleSensorQueryByIdResponse", e);
        }
    }

    /**
     * Copies the stored local version fields onto the server's version object so the caller can
     * compare the two, completes the task with it, and only then saves it. The table is emptied
     * before the insert, so it holds at most one row, which queryDeviceTypesVersionFromDb reads as
     * the first.
     */
    private void handleDeviceTypesVersionQueryResponse(int statusCode, String response, Task<?> task)
    {
        LogUtil.d(TAG, "handleDeviceTypesVersionQueryResponse, statusCode " + statusCode);
        try
        {
            DeviceTypeVersion deviceTypeVersion = JSON.parseObject(response,
                    new TypeReference<DeviceTypeVersion>(){}, new Feature[0]);
            DeviceTypeVersion deviceTypeVersionFromDb = queryDeviceTypesVersionFromDb();
            if (null != deviceTypeVersionFromDb && null != deviceTypeVersion)
            {
                deviceTypeVersion.setLocalVersion(deviceTypeVersionFromDb.getLocalVersion());
                deviceTypeVersion.setLocalPreVersion(deviceTypeVersionFromDb.getLocalPreVersion());
            }

            task.handleSuccess(statusCode, deviceTypeVersion);

            if (null != deviceTypeVersion)
            {
                DeviceTypeVersionDao deviceTypeVersionDao = DatabaseHelper.getHelper(mContext).getDeviceTypeVersionDao();
                deviceTypeVersionDao.deleteBuilder().delete();
                deviceTypeVersionDao.create(deviceTypeVersion);
            }
            
        } catch (Exception e)
        {
            LogUtil.e(TAG, "handleDeviceTypesVersionQueryResponse " + e.getMessage());
        }
    }
    /**
     * Returns the parsed "deviceTypes" array to the caller without writing it to the database,
     * unlike handleDeviceTypesQueryResponse.
     */
    private void handleSupportDeviceTypesQueryResponse(int statusCode, String response, Task<?> task)
    {
        LogUtil.d(TAG, "handleSupportDeviceTypesQueryResponse, statusCode " + statusCode);
        try
        {
            JSONObject object = JSONObject.parseObject(response);
            String data = object.getString(DEVICE_TYPES);
            List<DeviceTypeInfo> deviceTypeInfoList = JSON.parseArray(data, DeviceTypeInfo.class);
            task.handleSuccess(statusCode, deviceTypeInfoList);
        } catch (Exception e)
        {
            LogUtil.e(TAG, "handleSupportDeviceTypesQueryResponse " + e.getMessage());
        }

    }
    /**
     * Carries local download state across a full type-list refresh: for each stored type with a
     * non-zero localVersion, the matching server entry (same deviceType) receives the stored
     * localVersion and localPreVersion. The task is completed, then the type table is replaced
     * wholesale. Example: a stored "Camera" with localVersion 3 gives the server's Camera entry
     * localVersion 3; a stored type with localVersion 0 passes nothing on.
     */
    private void handleDeviceTypesQueryResponse(int statusCode, String response, Task<?> task)
    {
        LogUtil.d(TAG, "handleDeviceTypesQueryResponse, statusCode " + statusCode);
        try
        {
            JSONObject object = JSONObject.parseObject(response);
            String data = object.getString(DEVICE_TYPES);
            List<DeviceTypeInfo> deviceTypeInfoList = JSON.parseArray(data, DeviceTypeInfo.class);
            List<DeviceTypeInfo> localDeviceTypeInfoList = queryAllDeviceTypesFromDb();
            DeviceTypeInfo deviceTypeInfo;
            DeviceTypeInfo serverDeviceTypeInfo;

            if (null != localDeviceTypeInfoList && null != deviceTypeInfoList)
            {
                for (int i = 0; i < localDeviceTypeInfoList.size(); i++)
                {
                    deviceTypeInfo = localDeviceTypeInfoList.get(i);

                    if (deviceTypeInfo.getLocalVersion() == 0)
                    {
                        continue;
                    }

                    for (int j = 0; j < deviceTypeInfoList.size(); j++)
                    {
                        serverDeviceTypeInfo = deviceTypeInfoList.get(j);

                        if (serverDeviceTypeInfo.getDeviceType().equals(deviceTypeInfo.getDeviceType()))
                        {
                            serverDeviceTypeInfo.setLocalVersion(deviceTypeInfo.getLocalVersion());
                            serverDeviceTypeInfo.setLocalPreVersion(deviceTypeInfo.getLocalPreVersion());
                            break;
                        }
                    }
                }
            }

            task.handleSuccess(statusCode, deviceTypeInfoList);
            // An empty or absent server list keeps the stored types and the version row unchanged.
            if (null != deviceTypeInfoList && !deviceTypeInfoList.isEmpty())
            {
                DeviceTypeInfoDao deviceTypeInfoDao = DatabaseHelper.getHelper(mContext).getDeviceTypeInfoDao();
                deviceTypeInfoDao.deleteBuilder().delete();
                for (int i = 0; i < deviceTypeInfoList.size(); i++)
                {
                    deviceTypeInfoDao.create(deviceTypeInfoList.get(i));
                }

                // After the new type list is stored, the version row's local fields are set equal
                // to the server's version and preVersion, marking the type list as up to date.
                DeviceTypeVersion deviceTypeVersion = queryDeviceTypesVersionFromDb();
                if (null != deviceTypeVersion)
                {
                    deviceTypeVersion.setLocalVersion(deviceTypeVersion.getVersion());
                    deviceTypeVersion.setLocalPreVersion(deviceTypeVersion.getPreVersion());
                    DeviceTypeVersionDao deviceTypeVersionDao = DatabaseHelper.getHelper(mContext).getDeviceTypeVersionDao();
                    deviceTypeVersionDao.createOrUpdate(deviceTypeVersion);
                    LogUtil.d(TAG, "DeviceTypeVersion : localVersion=" + deviceTypeVersion.getLocalVersion()
                            + ", localPreVersion=" + deviceTypeVersion.getLocalPreVersion()
                            + ", version=" + deviceTypeVersion.getVersion()
                            + ", preVersion=" + deviceTypeVersion.getPreVersion());
                }
            }
        } catch (Exception e)
        {
            LogUtil.e(TAG, "handleDeviceTypesQueryResponse " + e.getMessage());
        }
    }

    /**
     * Same pattern as the type list, scoped to one device type taken from the task's tag: stored
     * models with a non-zero localFileVersion pass it to the server model with the same model and
     * manufacturerId. Only rows of that device type are deleted and reinserted, and that type's
     * local version is then set to its server version.
     */
    private void handleDeviceModelsQueryResponse(int statusCode, String response, Task<?> task)
    {
        try
        {
            JSONObject object = JSONObject.parseObject(response);
            String data = object.getString(DEVICE_MODELS);
            List<DeviceModel> deviceModelsList = JSON.parseArray(data, DeviceModel.class);
            String deviceType = (String) task.getTaskInfoEntity().getTag();

            if (null != deviceModelsList && !deviceModelsList.isEmpty())
            {
                List<DeviceModel> localDeviceModelList = queryDeviceModelsFromDb(deviceType);
                DeviceModel deviceModelDB;
                DeviceModel deviceModelServer;

                if (null != localDeviceModelList)
                {
                    for (int i = 0; i < localDeviceModelList.size(); i++)
                    {
                        deviceModelDB = localDeviceModelList.get(i);

                        // A localFileVersion of 0 has nothing to carry over, so the server model
                        // keeps its parsed value.
                        if (deviceModelDB.getLocalFileVersion() == 0)
                        {
                            continue;
                        }

                        for (int j = 0; j < deviceModelsList.size(); j++)
                        {
                            deviceModelServer = deviceModelsList.get(j);

                            if (deviceModelServer.getModel().equals(deviceModelDB.getModel())
                                    && deviceModelServer.getManufacturerId().equals(deviceModelDB.getManufacturerId()))
                            {
                                deviceModelServer.setLocalFileVersion(deviceModelDB.getLocalFileVersion());
                                break;
                            }
                        }
                    }
                }
            }

            task.handleSuccess(statusCode, deviceModelsList);

            // An empty reply leaves the stored models and the type's local version unchanged.
            if (null != deviceModelsList && !deviceModelsList.isEmpty())
            {
                DeviceModelDao deviceModelDao = DatabaseHelper.getHelper(mContext).getDeviceModelDao();
                DeleteBuilder deleteBuilder = deviceModelDao.deleteBuilder();
                deleteBuilder.where().eq("deviceType", deviceType);
                deleteBuilder.delete();
                for (int i = 0; i < deviceModelsList.size(); i++)
                {
                    deviceModelDao.create(deviceModelsList.get(i));
                }

                DeviceTypeInfo deviceTypeInfo = queryDeviceTypeFromDb(deviceType);
                if (null != deviceTypeInfo)
                {
                    deviceTypeInfo.setLocalVersion(deviceTypeInfo.getVersion());
                    deviceTypeInfo.setLocalPreVersion(deviceTypeInfo.getPreVersion());
                    DeviceTypeInfoDao deviceTypeInfoDao = DatabaseHelper.getHelper(mContext).getDeviceTypeInfoDao();
                    deviceTypeInfoDao.createOrUpdate(deviceTypeInfo);
                }
            }
        } catch (Exception e)
        {
            LogUtil.e(TAG, "handleDeviceModelsQueryResponse " + e.getMessage());
        }

    }

    private void handleDeviceGetResourceIconResponse(int statusCode, String response, Task<?> task)
    {
        try
        {
            // The task result is the "icon" field as a string, or null when the reply has no such
            // field.
            JSONObject object = JSONObject.parseObject(response);
            String data = object.getString(DEVICE_ICONS);
            task.handleSuccess(statusCode, data);
        } catch (Exception e)
        {
            LogUtil.e(TAG, "handleDeviceGetResourceIconResponse " + e.getMessage());
        }

    }

    /**
     * The deleted id comes from the task's tag set by deleteDevice. Local cleanup runs through
     * onDeviceDelete only when that device is stored, and the task completes with a null result
     * whatever happened locally.
     */
    private void handleDeleteDeviceResponse(int statusCode, Task<?> task)
    {
        LogUtil.d(TAG, "DELETE_SENSOR", "handleDeleteDeviceResponse start");
        TaskInfoEntity taskInfoEntity = task.getTaskInfoEntity();
        String deviceId = (String) taskInfoEntity.getTag();
        Device device = null;
        DeviceDao deviceDao = DatabaseHelper.getHelper(mContext).getDeviceDao();
        try
        {
            device = deviceDao.queryForId(deviceId);
        } catch (SQLException e)
        {
            LogUtil.e(TAG, "handleDeleteDeviceResponse get SQLException", e);
        }

        if (null != device)
        { 
            onDeviceDelete(device);
        }
        task.handleSuccess(statusCode, null);
    }

    /**
     * Handle query car location success callback
     * 
     * @param statusCode the response status code
     * @param response the car location data, saved to the local database
     * @param task the request task
     */
    public void handleQueryCarLocationResponse(int statusCode, String response, Task<?> task) {

        try
        {
            LogUtil.d(TAG, "handleQueryCarLocationResponse - query car location success, deviceId ="
                    + task.getTaskInfoEntity().getTag());
            // The tag holds the device id set by queryCarLocation. The parsed location is saved
            // only when that device is stored, but the task still completes with the location and
            // the update event is posted, carrying null when no row was found.
            String deviceId = (String) task.getTaskInfoEntity().getTag();
            DeviceDao deviceDao = DatabaseHelper.getHelper(mContext).getDeviceDao();
            Device dbDevice = deviceDao.queryForId(deviceId);
            CustomInfo4CarLocation customInfo4CarLocation = JSON.parseObject(response, CustomInfo4CarLocation.class);
            if(dbDevice != null) {
                LogUtil.e(TAG, "handleQueryCarLocationResponse - Save car location to DB, deviceId  = "+ deviceId);
                dbDevice.setDataToCustomInfo("CAR_LOCATION",customInfo4CarLocation);
                deviceDao.update(dbDevice);

            }

            task.handleSuccess(statusCode, customInfo4CarLocation);
            EventBus.getDefault().post(new EventCarLocationUpdate(dbDevice));
        } catch (Exception e)
        {
            e.printStackTrace();
            LogUtil.e(TAG,"handleQueryCarLocationResponse occur exception", e);
            // Any exception turns into a task error with the same status code rather than a
            // success.
            task.handleError(statusCode, new TaskError(e));
        }
    }
    
    private void handleCreateRoomResponse(int statusCode, String response, Task<?> task)
    {
        LogUtil.d(TAG, "handleCreateRoomResponse has invoke...; response = " + response);
        Room room = null;
        try
        {
            // The server's id is kept and the current home id is set before saving; removing the
            // old row first makes a repeated create replace it. The task completes with the parsed
            // room, or with null when parsing failed.
            room = JSON.parseObject(response, Room.class);
            if (null == room)
            {
                LogUtil.d(TAG, "handleCreateRoomResponse room is null");
            }
            else
            {
                LogUtil.d(TAG, "handleCreateRoomResponse room = " + room.toString());
                room.setHomeId(this.getHomeId());
                deleteRoomFromDB(room.getId());// Remove room if it in db.
                insertRoomToDB(room);
            }
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "handleCreateRoomResponse exception", e);
        }
        task.handleSuccess(statusCode, room);
    }
    
    private void handleQueryRoomResponse(int statusCode, String response, Task<?> task)
    {
        LogUtil.d(TAG, "handleQueryRoomResponse has invoke...");
        List<Room> rooms = null;
        try
        {
            // Parsing comes before deleteAllRoomFromDB, so a reply that fails to parse leaves the
            // stored rooms untouched. A parsed but empty list clears every room, keeping the local
            // table a copy of the server's, and EventRoomsQueryDone is posted after the writes.
            rooms = JSON.parseObject(response, new TypeReference<List<Room>>()
            {
            }, new Feature[0]);
            deleteAllRoomFromDB();
            if (null == rooms || rooms.isEmpty())
            {
                LogUtil.d(TAG, "handleQueryRoomResponse rooms is null");
            } else
            {
                for (Room room : rooms)
                {
                    room.setHomeId(this.getHomeId());
                    insertRoomToDB(room);
                }
            }
            // Post event to the upper layer.
            EventBus.getDefault().post(new EventRoomsQueryDone());
        } catch (Exception e)
        {
            e.printStackTrace();
            LogUtil.e(TAG, "handleQueryRoomResponse exception", e);
        }
        task.handleSuccess(statusCode, rooms);
    }

    private void handleDeleteRoomResponse(int statusCode, Task<?> task)
    {
        LogUtil.d(TAG, "handleDeleteRoomResponse has invoke...;");
        // -1 marks "no room id in the tag". deleteRoom always sets an Integer tag, so normally the
        // room is removed locally and its devices are moved to the default room; the task then
        // completes with that id.
        int deleteRoomId = -1;
        Object tag = task.getTaskInfoEntity().getTag();
        if (null != tag)
        {
            deleteRoomId = (Integer) task.getTaskInfoEntity().getTag();
        }
        if (deleteRoomId != -1)
        {
            this.deleteRoomFromDB(deleteRoomId);
            this.resetCurrentRoomDevice(deleteRoomId);
        }

        task.handleSuccess(statusCode, deleteRoomId);
    }

    private void handleUpdateRoomResponse(int statusCode, Task<?> task)
    {
        LogUtil.d(TAG, "handleUpdateRoomResponse has invoke...;");
        // The server reply body is not read; the Room built by updateRoom is taken from the tag
        // and applied to the stored row. The task completes with the updated stored room, or null
        // when none was stored.
        Room updateRoom = null;
        Room room = null;
        Object tag = task.getTaskInfoEntity().getTag();
        if (null != tag)
        {
            updateRoom = (Room) task.getTaskInfoEntity().getTag();
        }
        if (null != updateRoom)
        {
            room = updateRoomFromDB(updateRoom);
        }
        task.handleSuccess(statusCode, room);
    }
    @SuppressWarnings("unchecked")
    private void handleUpdateDeviceRoomInfoResponse(int statusCode, Task<?> task)
    {
        LogUtil.d(TAG, "handleUpdateDeviceRoomInfoResponse has invoke...;");
        // Applies the same deviceId-to-roomId map that batchUpdateDeviceRoomInfo sent, taken from
        // the tag, instead of parsing the reply; the result lists only devices found locally.
        Map<String,Integer> updateInfo = null;
        List<Device> devices = null;
        Object tag = task.getTaskInfoEntity().getTag();
        if (null != tag)
        {
            updateInfo = (Map<String,Integer>) task.getTaskInfoEntity().getTag();
        }
        if (null != updateInfo && !updateInfo.isEmpty())
        {
            devices = updateDeviceRoomInfoFromDB(updateInfo);
        }
        task.handleSuccess(statusCode, devices);
    }

    private void insertRoomToDB(Room room)
    {
        try
        {
            // createOrUpdate lets room creation and room pushes insert a room that may already
            // exist without failing.
            DatabaseHelper.getHelper(mContext).getRoomDao().createOrUpdate(room);
        } catch (SQLException e)
        {
            LogUtil.e(TAG, "insertRoomToDB SQLException " + e.getMessage());
        }
    }

    private void deleteAllRoomFromDB()
    {
        try
        {
            RoomDao roomDao = DatabaseHelper.getHelper(mContext).getRoomDao();
            // A DeleteBuilder without a where clause removes every row, rooms of all homes
            // included.
            DeleteBuilder<Room, Integer> roomBuilder = roomDao.deleteBuilder();
            int deleteCount = roomBuilder.delete();
            LogUtil.d(TAG, "delete " + deleteCount + " rooms");
        } catch (SQLException e)
        {
            e.printStackTrace();
            LogUtil.e(TAG, "deleteAllRoomFromDB failed! SQLException ");
        }
    }
    
    private void deleteRoomFromDB(int deleteRoomId)
    {
        try
        {
            DatabaseHelper.getHelper(mContext).getRoomDao().deleteById(deleteRoomId);
        } catch (SQLException e)
        {
            LogUtil.e(TAG, "deleteRoomFromDB failed! SQLException " + e.getLocalizedMessage());
        }
    }
    
    /**
     * Moves every device of the current home that sat in the deleted room into the default room.
     * Example: deleting room 7 with devices a (room 7) and b (room 3) moves only a. A failed
     * device query yields an empty list from getAllDeviceByHomeId, so nothing moves.
     */
    private void resetCurrentRoomDevice(int deleteRoomId)
    {
       List<Device> devices = this.getAllDeviceByHomeId(this.getHomeId());
       if(null == devices)
       {
           LogUtil.e(TAG, "resetCurrentRoomDevice devices is null ");
           return;
       }
       try
       {
           DeviceDao deviceDao = DatabaseHelper.getHelper(mContext).getDeviceDao();
           for(Device device:devices)
           {
               if(deleteRoomId == device.getRoomId())
               {
                   device.setRoomId(this.getDefaultRoomId());
                   deviceDao.update(device);
               }
           }
       } catch (SQLException e)
       {
           LogUtil.e(TAG, "resetCurrentRoomDevice failed! SQLException " + e.getLocalizedMessage());
       }
    }
    
    private Room updateRoomFromDB(Room updateRoom)
    {
        // Only name and description are copied onto the stored row, keeping its home id. The
        // return is null when the room is not stored, and otherwise the stored room even if the
        // update call threw.
        Room oldRoom = null;
        try
        {
            RoomDao  roomDao=DatabaseHelper.getHelper(mContext).getRoomDao();
            oldRoom = roomDao.queryForId(updateRoom.getId());
            if(null == oldRoom)
            {
                LogUtil.e(TAG, "updateRoomFromDB oldRoom is null");
                return null;
            }
            oldRoom.setName(updateRoom.getName());
            oldRoom.setDescription(updateRoom.getDescription());
            roomDao.update(oldRoom);
        } catch (SQLException e)
        {
            LogUtil.e(TAG, "updateRoomFromDB failed! SQLException " + e.getLocalizedMessage());
        }
        return oldRoom;
    }
    
    /**
     * Applies each deviceId-to-roomId entry to the stored device and returns the devices actually
     * updated, skipping ids with no row. On an SQLException the list holds the devices updated
     * before the failure.
     */
    private ArrayList<Device> updateDeviceRoomInfoFromDB(Map<String,Integer> updateInfo)
    {
        ArrayList<Device> devices = null;
        try
        {
            devices = new ArrayList<Device>();
            DeviceDao deviceDao=DatabaseHelper.getHelper(mContext).getDeviceDao();
            Set<String> deviceIds = updateInfo.keySet();
            Iterator<String> it = deviceIds.iterator();
            while(it.hasNext())
            {
                String deviceId = it.next();
                int roomId = updateInfo.get(deviceId);
                Device device = deviceDao.queryForId(deviceId);
                if(null == device)
                {
                    continue;
                }
                device.setRoomId(roomId);
                deviceDao.update(device);
                devices.add(device);
            }
        } catch (SQLException e)
        {
            LogUtil.e(TAG, "updateDeviceRoomInfoFromDB failed! SQLException " + e.getLocalizedMessage());
        }
        
        return devices;
    }

    /**
     * Returns 1 when a row with that id exists, 0 when none does, and 2 when the lookup itself
     * failed.
     */
    @Override
    public int sensorExistInDB(String id)
    {
        try
        {
            DeviceDao deviceDao = DatabaseHelper.getHelper(mContext).getDeviceDao();
            boolean isExist = deviceDao.idExists(id);
            return isExist ? 1 : 0;
        } catch (Exception e)
        {
            LogUtil.e(TAG, "sensorExistInDB", e);
        }
        return 2;
    }

    @Override
    public long getDiscoverySuccessTimeStamp()
    {
        return mDiscoverySuccessTimeStamp;
    }

    @Override
    public void clearDiscoveryTempState()
    {
        this.mDiscoverySuccessTimeStamp = 0;
    }

    /**
     * The entity type depends on how sendControlCommand built the task: ConfirmSequenceEntity when
     * the confirm feature is on, DiscoveryResponseEntity for DISCOVERY when the MQTT measures flag
     * is on. Both carry the timestamp kept in mDiscoverySuccessTimeStamp. sendControlCommand
     * always sets a request id, so for its tasks completion is left to
     * reportControlCommandArrived.
     */
    private void handleDiscoveryResponse(final int statusCode, final String response, final Task<?> task)
    {
        final TaskInfoEntity taskInfoEntity = task.getTaskInfoEntity();
        final Object entity = JSON.parseObject(response, taskInfoEntity.getResultsType(), new Feature[0]);
        if(entity instanceof ConfirmSequenceEntity)
        {
	        ConfirmSequenceEntity confirmEntity = (ConfirmSequenceEntity)entity;
	        this.mDiscoverySuccessTimeStamp = confirmEntity.getTimeStamp();
        }
        else if(entity instanceof DiscoveryResponseEntity)
        {
        	DiscoveryResponseEntity discoveryResponseEntity = (DiscoveryResponseEntity)entity;
        	this.mDiscoverySuccessTimeStamp = discoveryResponseEntity.getTimeStamp(); 
        }
        if(TextUtils.isEmpty(taskInfoEntity.getRequestId()))
        {
            task.handleSuccess(statusCode, entity);
        }
    }

    /**
     * The tag is [sensorId, newName] from changeDeviceName. A report with the new name is posted
     * before any database work. The local name is changed only when the device and its deviceInfo
     * are stored; the task completes in both paths, and an update event follows only the write.
     */
    @SuppressWarnings("unchecked")
    private void handleSensorRenameResponse(int statusCode, String response, Task<?> task)
    {
        Object[] objects = (Object[]) task.getTaskInfoEntity().getTag();
        String sensorId = null;
        String name = null;
        if (null != objects && objects.length == 2)
        {
            sensorId = (String) objects[0];
            name = (String) objects[1];
        }
        BoundMasterUtil.createAndPostBoundMessage("DEVICE", "Name device", "INFO", "Rename device response returned",
                name, "APP", "There is no more help info, if still have questions, please contact us, thank you!");
        try
        {
            DeviceDao deviceDao = DatabaseHelper.getHelper(mContext).getDeviceDao();
            Device device = deviceDao.queryForId(sensorId);
            if (null == device || null == device.getDeviceInfo())
            {
                LogUtil.d(TAG, "handleSensorRenameResponse device or deviceInfo is null");
                task.handleSuccess(statusCode, null);
                return;
            }
            device.getDeviceInfo().setName(name);
            // Called after the name change and before the update, as the other handlers do before
            // each save.
            device.initReferenceTypeDataString();
            deviceDao.update(device);
            task.handleSuccess(statusCode, null);
            EventBus.getDefault().post(new EventUpdateSensor(device));
        } catch (SQLException e)
        {
            LogUtil.e(TAG, "handleSensorRenameResponse", e);
            BoundMasterUtil.createAndPostBoundMessage("DEVICE", "Name device", "ERROR",
                    "Rename device response is invalid", name, "IOT SMARTHOME", "The response for rename device is invalid."
                            + "\nPlease contact IoT smarthome(NA) developer to check the return value");
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the local device table from the server's list for the home. Inactive gateways are
     * dropped; an empty result clears all cached tables and the gateway id. Otherwise each device
     * is merged and typed, a changed gateway clears cached data, the device table is emptied and
     * refilled, and the gateway id saved. synchronized together with the other bulk handlers of
     * this instance.
     */
    @SuppressWarnings("unchecked")
    private synchronized void handleHomeSensorsQueryResponse(int statusCode, String response, Task<?> task)
    {
        LogUtil.d(TAG, "handleHomeSensorsQueryResponse response = " + response);
        List<Device> devices = null;
        try
        {
            devices = JSON.parseObject(response, new TypeReference<List<Device>>()
            {
            }, new Feature[0]);
            //Filter out the gateways which are not active.
        	if(!devices.isEmpty())
            {
        		Iterator<Device> iterator = devices.iterator();
        		while(iterator.hasNext()) 
        		{
        		    Device device = iterator.next();
        			// A gateway whose status detail is NOT_ACTIVE is removed so that an unfinished
        			// binding does not appear as the home's gateway.
        			if(device.isGateway() && "NOT_ACTIVE".equals(device.getDeviceInfo().getStatusDetail()))
        			{
        				iterator.remove();
        			}
        		}
            }    
            if (devices.size() == 0)
            {
                BoundMasterUtil.createAndPostBoundMessage("DEVICE", "Name query", "INFO", "Sensor query response is null",
                        response, "IOT PLATFORM", "The response for query device is null."
                                + "\nIf the result is unexpected, Please contact IoT plateform(NSCL) developer to check the return value");
            }
            String dbGatewayId = getGatewayId();

            if (null == devices || devices.isEmpty())
            {
                LogUtil.d(TAG, "handleHomeSensorsQueryResponse null == devices || devices.isEmpty()");
                // Clean local devices data if devices is empty
                clearCacheData();
                setGatewayId("");
                // This event means all devices of Database have got from cloud.
                EventBus.getDefault().post(new EventSensorQueryDone((ArrayList<Device>) devices));
                task.handleSuccess(statusCode, devices);
                return;
            }
            DeviceDao deviceDao = DatabaseHelper.getHelper(mContext).getDeviceDao();
            String serverGatewayId = "";
            // resetDeviceService returns the same object it was given, so the merged services and
            // home id end up in the list elements that are stored below.
            for (Device device : devices)
            {
                device = resetDeviceService(deviceDao, device);
                device.setHomeId(getHomeId());
                device.initReferenceTypeDataString();
                
                // A device without a type keeps a stored OnBoardDiagnostics type; otherwise
                // straight-connection devices get the OBD default and all others the unknown-type
                // default.
                if(TextUtils.isEmpty(device.getType()))
                {
                    Device localDevice = deviceDao.queryForId(device.getDeviceId());
                    if(localDevice != null && "OnBoardDiagnostics".equals(localDevice.getType()))
                    {
                        device.setType("OnBoardDiagnostics");
                        DeviceInfo deviceInfo = device.getDeviceInfo();
                        if(deviceInfo != null)
                        {
                            deviceInfo.setDeviceType("OnBoardDiagnostics");
                            device.setDeviceInfo(deviceInfo);
                        }
                    }
                    else if(device.isStraightConnectionDevice())
                    {
                        setUnknownStraitDeviceType2OBD(device);
                    }
                    else
                    {
                        setNullDeviceType2Unknown(device);
                    }
                }
                
                if (device.isGateway())
                {
                    // When the list holds several gateways, the last one's gateway id is the one
                    // kept; an update event is posted for each gateway before the table is
                    // rewritten.
                    serverGatewayId = device.getGatewayId();
                    EventBus.getDefault().post(new EventUpdateSensor(device));

                    LogUtil.d(TAG, "handleHomeSensorsQueryResponse, post event update gateway");
                }

            }
            // Cached data is cleared only when a gateway id was stored and the server's differs or
            // is absent. Example: stored "gw1" and server "gw2" clears rules, file records and the
            // rest; an empty stored id clears nothing here.
            if (!TextUtils.isEmpty(dbGatewayId))
            {
                if (TextUtils.isEmpty(serverGatewayId) || !dbGatewayId.equals(serverGatewayId))
                {
                    // Clean cache data if the gatewayId of database is not the same as the
                    // query from server(for example the bound gateway changed)
                    clearCacheData();
                }
            }

            // Clean devices data before storing the queried devices
            DeleteBuilder<Device, String> deleteBuilder = deviceDao.deleteBuilder();
            int deleteCount = deleteBuilder.delete();
            LogUtil.d(TAG, "delete " + deleteCount + " sensors");

            for (Device device : devices)
            {
                deviceDao.createOrUpdate(device);
            }
            setGatewayId(serverGatewayId);
           
            // This event means all devices of Database have got from cloud.
            EventBus.getDefault().post(new EventSensorQueryDone((ArrayList<Device>) devices));
        } catch (Exception e)
        {
            LogUtil.e(TAG, "handleHomeSensorsQueryResponse exception", e);
        }
        task.handleSuccess(statusCode, devices);
    }
    
    /**
     * Merges the stored row's services with the server device's and puts the merged list on the
     * server device, which is returned unchanged otherwise; with no stored row the device is
     * returned as received. An SQLException is only printed.
     */
    private Device resetDeviceService(DeviceDao deviceDao, Device device)
    {
        Device dbDevice = null;
        try
        {
            String deviceId = device.getDeviceId();
            dbDevice = deviceDao.queryForId(deviceId);
            if (null == dbDevice)
            {
                return device;
            }
            dbDevice.updateService(device);
            device.setServices(dbDevice.getServices());

        } catch (SQLException e)
        {
            e.printStackTrace();
        }
        return device;
    }

    /**
     * Upserts each device of the third-service reply after merging its services; unlike the home
     * query it clears nothing, assigns no types and does not touch the gateway id.
     */
    @SuppressWarnings("unchecked")
    private synchronized void handleThirdServiceQueryResponse(int statusCode, String response, Task<?> task)
    {
        List<Device> devices = null;
        try
        {
            devices = JSON.parseObject(response, new TypeReference<List<Device>>()
            {
            }, new Feature[0]);
            if (devices.size() == 0)
            {
                BoundMasterUtil.createAndPostBoundMessage("DEVICE", "Name query", "INFO", "Sensor query response is null",
                        response, "IOT PLATFORM", "The response for query device is null."
                                + "\nIf the result is unexpected, Please contact IoT plateform(NSCL) developer to check the return value");
            }
            DeviceDao deviceDao = DatabaseHelper.getHelper(mContext).getDeviceDao();

            if (null == devices || devices.isEmpty())
            {
                LogUtil.d(TAG, "handleThirdServiceQueryResponse null == devices || devices.isEmpty()");
                task.handleSuccess(statusCode, devices);
                return;
            }
            for (Device device : devices)
            {
                device = resetDeviceService(deviceDao, device);
                device.setHomeId(getHomeId());
                device.initReferenceTypeDataString();
                deviceDao.createOrUpdate(device);
            }
            
        } catch (Exception e)
        {
            e.printStackTrace();
            LogUtil.e(TAG, "handleThirdServiceQueryResponse exception", e);
        }
        task.handleSuccess(statusCode, devices);
    }
    
    @SuppressWarnings("unchecked")
    private synchronized void handleHomeQueryResponse(int statusCode, String response, Task<?> task)
    {
        try
        {
            // The Home table is emptied and refilled from the reply, and the first home becomes
            // the cached current home. With an empty list the event carries null, because
            // queryHomeInfo cleared the cache when it built this request and only this handler
            // sets it.
            List<Home> list = (List<Home>) JSON.parseObject(response, task.getTaskInfoEntity().getResultsType(), new Feature[0]);
            HomeDao dao = DatabaseHelper.getHelper(mContext).getHomeDao();
            dao.deleteBuilder().delete();
            if (null != list && !list.isEmpty())
            {
                mCurrentHome = list.get(0);
                for (Home home : list)
                {
                    dao.create(home);
                }
            }
            EventBus.getDefault().post(new EventHomePositionUpdate(mCurrentHome));
            task.handleSuccess(statusCode, list);
        } catch (Exception e)
        {
            LogUtil.e(TAG, "handleHomeQueryResponse exception: ", e);
        }
    }
    
    /**
     * Empties twelve local tables, from devices and rules to file records and user config; Home
     * and Room rows are kept. Tables are cleared in order, so a failure stops at that table, and
     * EventHomeChanged is posted only when all of them were cleared.
     */
    private void clearCacheData()
    {
        try
        {
            LogUtil.d(TAG, "clear Device table");
            DatabaseHelper.getHelper(mContext).getDeviceDao().deleteBuilder().delete();
            LogUtil.d(TAG, "clear Rule table");
            DatabaseHelper.getHelper(mContext).getRuleDao().deleteBuilder().delete();
            LogUtil.d(TAG, "clear RuleAction table");
            DatabaseHelper.getHelper(mContext).getRuleActionDao().deleteBuilder().delete();
            LogUtil.d(TAG, "clear RuleCondition table");
            DatabaseHelper.getHelper(mContext).getRuleConditionDao().deleteBuilder().delete();
            LogUtil.d(TAG, "clear RuleEvent table");
            DatabaseHelper.getHelper(mContext).getRuleEventDao().deleteBuilder().delete();
            LogUtil.d(TAG, "clear RuleNotification table");
            DatabaseHelper.getHelper(mContext).getRuleNotificationDao().deleteBuilder().delete();
            LogUtil.d(TAG, "clear SortingRule table");
            DatabaseHelper.getHelper(mContext).getSortingRuleDao().deleteBuilder().delete();
            LogUtil.d(TAG, "clear Gateway table");
            DatabaseHelper.getHelper(mContext).getGatewayDao().deleteBuilder().delete();
            LogUtil.d(TAG, "clear GatewayDmConfig table");
            DatabaseHelper.getHelper(mContext).getGatewayDmConfigDao().deleteBuilder().delete();
            LogUtil.d(TAG, "clear CloudStorageSpace table");
            DatabaseHelper.getHelper(mContext).getCloudStorageSpaceDao().deleteBuilder().delete();
            LogUtil.d(TAG, "clear FileRecord table");
            DatabaseHelper.getHelper(mContext).getFileRecordDao().deleteBuilder().delete();
            LogUtil.d(TAG, "clear UserConfig table");
            DatabaseHelper.getHelper(mContext).getUserConfigDao().deleteBuilder().delete();
            EventBus.getDefault().post(new EventHomeChanged());
            
        } catch (Exception e)
        {
            LogUtil.e(TAG, "clearCacheData exception: ", e);
        }
    }

    /**
     * The returned device id becomes the pending bind id, which is what lets
     * onGetBindDeviceResults accept the later bindDevice push.
     */
    private void handleBindDeviceResponse(int statusCode, String response, Task<?> task)
    {
        try
        {
            DeviceBindResponseEntity responseEntity = JSON.parseObject(response, DeviceBindResponseEntity.class);
            mCurrentBindingDeviceId = responseEntity.getDeviceId();
            task.handleSuccess(statusCode, responseEntity);
        } catch (Exception e)
        {
            LogUtil.e(TAG, "handleBindDeviceResponse exception: ", e);
        }
    }

    private void handleBindSmartSpeakerResponse(int statusCode, String response, Task<?> task)
    {
        try
        {
            // Only parses and returns the reply; no bind state is kept for smart speakers.
            SmartSpeakerBindResponseEntity responseEntity = JSON.parseObject(response, SmartSpeakerBindResponseEntity.class);
            task.handleSuccess(statusCode, responseEntity);
        } catch (Exception e)
        {
            LogUtil.e(TAG, "handleBindDeviceResponse exception: ", e);
        }
    }

    /**
     * The finally block completes the task in every path, also when the device is not yet
     * activated or parsing failed, with the parsed entity or null. An activated device ends the
     * pending bind, is saved as a minimal device typed from the task's tag (default "Gateway") and
     * announced with the bind-done broadcast.
     */
    private void handleGetDeviceActiveStatusResponse(int statusCode, String response, Task<?> task)
    {
        DeviceBindResponseEntity responseEntity = null;
        try
        {
            responseEntity = JSON.parseObject(response, DeviceBindResponseEntity.class);

            if (!responseEntity.isActivated())
            {
                LogUtil.d(TAG, "handleGetDeviceActiveStatusResponse device is inactivate");
                return;
            }
            // The device is activated, so binding is finished
            mCurrentBindingDeviceId = "";
            String deviceType = "Gateway";
            if (null != task && null != task.getTaskInfoEntity())
            {
                TaskInfoEntity taskInfoEntity = task.getTaskInfoEntity();
                Object tag = taskInfoEntity.getTag();
                if (tag != null && tag instanceof String)
                {
                    deviceType = (String) tag;
                }
            }
            Device device = new Device();
            switch (deviceType)
            {
                case "Gateway":
                    // GatewayId is necessary for APP interaction with gateway
                    String gatewayId = responseEntity.getDeviceId();
                    // For a gateway, the activated device id is also saved as the home's gateway
                    // id, so later requests built from getGatewayId use it.
                    setGatewayId(gatewayId);
                    device.setDeviceId(gatewayId);
                    device.setGatewayId(gatewayId);
                    break;
                case "OnBoardDiagnostics":// OBD
                    device.setGatewayId(responseEntity.getDeviceId());
                    device.setDeviceId(responseEntity.getDeviceId());
                    break;
                default:
                    break;
            }
            device.setType(deviceType);
            // Copies the type into deviceInfo only when the new Device already carries one.
            DeviceInfo deviceInfo = device.getDeviceInfo();
            if (deviceInfo != null)
            {
                deviceInfo.setDeviceType(deviceType);
                device.setDeviceInfo(deviceInfo);
            }
            device.setHomeId(this.getHomeId());//For OBD
            DeviceDao deviceDao = DatabaseHelper.getHelper(mContext).getDeviceDao();
            deviceDao.createOrUpdate(device);
            Intent intent = new Intent("com.huawei.smarthome.service.device.itf.DeviceService.EVENT_DEVICE_BIND_DONE");
            intent.putExtra("com.huawei.smarthome.service.device.itf.DeviceService.EVENT_DEVICE_BIND_DONE", device);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        } catch (Exception e)
        {
            LogUtil.e(TAG, "handleGetDeviceActiveStatusResponse exception: ", e);
        } finally
        {
            if (null != task)
            {
                task.handleSuccess(statusCode, responseEntity);
            }
        }
    }

    private void handleGetDeviceCapabilityResponse(int statusCode, String response, Task<?> task)
    {
        // The following logic can be handled by handleGetAllDeviceCapabilityResponse
        handleGetAllDeviceCapabilityResponse(statusCode, response, task);
    }

    /**
     * Adds the capability services to the stored device and posts an update. Returns true when
     * nothing was written, because the device is null, not stored, or a MultiChannel device, and
     * false after a write.
     */
    private boolean storeDeviceCapability(Device device, DeviceDao deviceDao) throws SQLException
    {
        if (null == device)
        {
            LogUtil.d(TAG, "storeDeviceCapability null == device");
            return true;
        }
        Device dbDevice = deviceDao.queryForId(device.getDeviceId());
        if (null == dbDevice)
        {
            LogUtil.d(TAG, "storeDeviceCapability null == dbDevice");
            return true;
        }

        if ("MultiChannel".equals(dbDevice.getType()))
        {
            LogUtil.d(TAG, "storeDeviceCapability MULTICHANNEL device, need add the services defined in profile currently");
            return true;
        }

        dbDevice.addService(device);
        deviceDao.update(dbDevice);
        EventBus.getDefault().post(new EventUpdateSensor(dbDevice));
        LogUtil.d(TAG, "storeDeviceCapability, post event update device");
        return false;
    }

    private void handleGetAllDeviceCapabilityResponse(int statusCode, String response, Task<?> task)
    {
        DeviceCapabilityResponseEntity deviceCapabilityResponseEntity = null;
        try
        {
            // The finally block completes the task with the parsed entity, or with null when
            // parsing failed; an empty capability list returns before the database is opened.
            deviceCapabilityResponseEntity = JSON.parseObject(response, DeviceCapabilityResponseEntity.class);
            if (null == deviceCapabilityResponseEntity)
            {
                LogUtil.d(TAG, "handleGetAllDeviceCapabilityResponse null == deviceList || deviceList.isEmpty()");
                return;
            }
            List<DeviceCapabilityEntity> deviceCapabilityEntities = deviceCapabilityResponseEntity.getDeviceCapabilities();
            if (null == deviceCapabilityEntities || deviceCapabilityEntities.isEmpty())
            {
                LogUtil.d(TAG, "null == deviceCapabilityEntities || deviceCapabilityEntities.isEmpty()");
                return;
            }
            DeviceDao deviceDao = DatabaseHelper.getHelper(mContext).getDeviceDao();
            for (DeviceCapabilityEntity deviceCapabilityEntity : deviceCapabilityEntities)
            {
                // A temporary Device carries only the id and the reported services, so
                // storeDeviceCapability merges those services into the stored row.
                Device device = new Device();
                device.setDeviceId(deviceCapabilityEntity.getDeviceId());
                device.setServices(deviceCapabilityEntity.getServiceCapabilities());
                storeDeviceCapability(device, deviceDao);
            }

        } catch (Exception e)
        {
            LogUtil.e(TAG, "handleGetAllDeviceCapabilityResponse exception", e);
        } finally
        {
            task.handleSuccess(statusCode, deviceCapabilityResponseEntity);

        }
    }

    /**
     * Only the first call has an effect; later calls return early, so the callback is registered
     * once. The UUID is generated inside synchronized(this) because getRequestId reads and
     * replaces it under the same lock.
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
        BaseService baseService = (BaseService) ServiceManager.getInstance().getService("Base");

        baseService.registerModuleCallback(mOnRcvDeviceModuleMsg, MODULE_ID);
        ProxyManager.getInstance().setServiceProxy(ProxyManager.DEVICE_SERVICE_PROXY, this);

        synchronized(this)
        {
            mUUID = baseService.generateUuid();
        }
    }

    @Override
    public void close()
    {

    }

    @Override
    public String getConfig(int cfgType)
    {
        return null;
    }

    @Override
    public void setConfig(int cfgType, String value)
    {

    }

    /**
     * Asks the user proxy for the matrix id that ipcGetAccessToken passes into its UspMessage.
     */
    private int getMatrixId()
    {
        UserServiceProxy userServiceProxy = (UserServiceProxy) ProxyManager.getInstance().getServiceProxy(ProxyManager.USER_SERVICE_PROXY); 
        return userServiceProxy.getMatrixId();
    }

    /**
     * Sets no request type, so parseResponse's default branch parses the reply as
     * LastestDeviceSummayEntity and completes the task.
     */
    @Override
    public TaskInfoEntity queryLastestDiscoveryedSensor()
    {
        String basePath = NetSettingManager.getInstance().getBasePath();
        int homeId = this.getHomeId();
        String url = String.format(Locale.US, URL_QUERY_LATEST_DISCOVERY_DEVICE, basePath, homeId);
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, null, 3, 1);
        entity.setMsgType(MODULE_ID);
        entity.setResultsType(new TypeReference<LastestDeviceSummayEntity>()
        {
        });
        return entity;
    }

    /**
     * The URL uses the homeID argument, while handleHomeSensorsQueryResponse stamps each device
     * with getHomeId().
     */
    @Override
    public TaskInfoEntity querySensorsByHome(int homeID)
    {
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US, URL_QUERY_SENSORS_BY_HOME, basePath, homeID);
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, "", 3, 1);
        entity.setMsgType(MODULE_ID);
        entity.setRequestType(REQUEST_SENSOR_BY_HOME);
        entity.setResultsType(new TypeReference<List<Device>>()
        {
        });
        return entity;
    }

    @Override
    public TaskInfoEntity queryThirdServiceByHome(int homeID)
    {
        String basePath = NetSettingManager.getInstance().getBasePath();
        // The path is filled with getGatewayId(), not with homeID; a null gateway id is formatted
        // as the text "null".
        String url = String.format(Locale.US, URL_QUERY_THIRD_SERVICE_BY_HOME, basePath,this.getGatewayId());
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, "", 3, 1);
        entity.setMsgType(MODULE_ID);
        entity.setRequestType(REQUEST_THIRD_SERVICE_BY_HOME);
        entity.setResultsType(new TypeReference<List<Device>>()
        {
        });

        return entity;
    }

    @Override
    public TaskInfoEntity querySensorById(String sensorId, boolean denyBroadcastAndSaveNewSensor)
    {
        LogUtil.d(TAG, String.format(Locale.US, "querySensorById  denyBroadcastAndSaveNewSensor: %1$s", denyBroadcastAndSaveNewSensor));
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US, URL_QUERY_SENSORS_BY_SENSRO_ID, basePath, sensorId);
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, null, 3, 1);
        entity.setMsgType(MODULE_ID);
        entity.setRequestType(REQUEST_SENSOR_BY_ID);
        entity.setResultsType(new TypeReference<Device>()
        {
        });
        // Tag layout [sensorId, denyBroadcastAndSaveNewSensor], read back by position in
        // handleSensorQueryByIdResponse.
        Object[] objects = new Object[2];
        objects[0] = sensorId;
        objects[1] = denyBroadcastAndSaveNewSensor;
        entity.setTag(objects);
        return entity;
    }

    @Override
    public TaskInfoEntity changeDeviceName(String sensorId, String newName)
    {
        LogUtil.d(TAG, String.format(Locale.US, "changeDeviceName newName: %1$s", newName));
        String basePath = NetSettingManager.getInstance().getBasePath();
        int homeId = this.getHomeId();
        String url = String.format(Locale.US, URL_DEVICE_RENAME, basePath, homeId, sensorId);
        JSONObject body = new JSONObject();
        body.put("name", newName);
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, body.toJSONString(), 1, 1);
        entity.setMsgType(MODULE_ID);
        entity.setRequestType(REQUEST_DEVICE_RENAME);
        entity.setIsNeedUserOnline(true);
        entity.setResultsType(new TypeReference<Void>()
        {
        });
        // Tag layout [sensorId, newName]; handleSensorRenameResponse writes this name into the
        // stored deviceInfo once the server confirms.
        Object[] objects = new Object[2];
        objects[0] = sensorId;
        objects[1] = newName;
        entity.setTag(objects);
        return entity;
    }
    
    /**
     * Change the device name and other info for gateway edit  
     * @param sensorId the device ID need rename
     * @param newName the new device name
     * @param deviceType the device type
     * @param devicePortrait the device portrait address
     * @return the entry of the task
     */
    @Override
    public TaskInfoEntity changeDeviceName(String sensorId, String newName,String deviceType,String devicePortrait)
    {
        LogUtil.d(TAG, String.format(Locale.US, "changeDeviceName deviceType: %1$s  newName: %2$s", deviceType,newName));
        
        String basePath = NetSettingManager.getInstance().getBasePath();
        int homeId = this.getHomeId();
        String url = String.format(Locale.US, URL_DEVICE_RENAME, basePath, homeId, sensorId);
        JSONObject body = new JSONObject();
        body.put("name", newName);
        // deviceType and picAddr are sent only when non-empty; the local update after the reply
        // still changes only the name, so the other fields reach the stored row only through later
        // pushes or queries.
        if(!TextUtils.isEmpty(deviceType))
        {
            body.put("deviceType", deviceType);
        }
        if(!TextUtils.isEmpty(devicePortrait))
        {
            body.put("picAddr", devicePortrait);
        }
        
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, body.toJSONString(), 1, 1);
        entity.setMsgType(MODULE_ID);
        entity.setRequestType(REQUEST_DEVICE_RENAME);
        entity.setIsNeedUserOnline(true);
        entity.setResultsType(new TypeReference<Void>()
        {
        });
        Object[] objects = new Object[2];
        objects[0] = sensorId;
        objects[1] = newName;
        entity.setTag(objects);
        return entity;
    }

    @Override
    public TaskInfoEntity queryHomeInfo()
    {
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US, URL_QUERY_HOME, basePath);
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, "", 3, 1);
        entity.setMsgType(MODULE_ID);
        entity.setRequestType(REQUEST_QUERY_HOME_INFO);
        TypeReference<List<Home>> type = new TypeReference<List<Home>>()
        {
        };
        entity.setResultsType(type);
        // The cached home is cleared when the request is built, so until the reply arrives
        // getHomeId and getGatewayId read the Home table.
        resetHomeInfo();
        return entity;
    }

    /**
     * Returns the cached home's id, else the first stored home's id, else -1; callers format that
     * -1 straight into their URLs.
     */
    @Override
    public int getHomeId()
    {
        if (null != mCurrentHome)
        {
            return mCurrentHome.getId();
        }
        Home home = queryHomeFromLocalDb();

        if (null != home)
        {
            return home.getId();
        }
        LogUtil.d(TAG, "queryHomeFromLocalDb home is NULL");
        return -1;
    }
    
    @Override
    public void resetHomeInfo()
    {
        LogUtil.d(TAG, "resetHomeInfo");
        mCurrentHome = null;
    }
    
    /**
     * Prefers the cached home's gateway key. Otherwise the first stored "Gateway" device of the
     * current home supplies it, and the value is copied into the cached home only, not saved.
     * Returns null when neither source has one.
     */
    @Override
    public String getGatewayId()
    {
        String gatewayId = null;
        if (null != mCurrentHome)
        {
            gatewayId = mCurrentHome.getGatewayKey();
            if (!TextUtils.isEmpty(gatewayId))
            {
                return gatewayId;
            }
        }
        List<Device> dbDeviceList = this.getDeviceListByType("Gateway");
        if (null != dbDeviceList && !dbDeviceList.isEmpty())
        {
            Device device = dbDeviceList.get(0);
            
            if(null != mCurrentHome)
            {
                mCurrentHome.setGatewayKey(device.getGatewayId());
            }
            gatewayId = device.getGatewayId();
        }
        return gatewayId;
    }

    @Override
    public void setGatewayId(String gatewayId)
    {
        // Updates the cached home when there is one, otherwise the first stored home, and saves
        // it; with no home at all nothing is stored.
        Home home = null;
        if (null != mCurrentHome)
        {
            mCurrentHome.setGatewayKey(gatewayId);
            home = mCurrentHome;
        } 
        else
        {
            home = queryHomeFromLocalDb();
        }
        if(null != home)
        {
            home.setGatewayKey(gatewayId);
            try
            {
                HomeDao homeDao = DatabaseHelper.getHelper(mContext).getHomeDao();
                homeDao.createOrUpdate(home);
            } catch (Exception e)
            {
                LogUtil.e(TAG, "Store gatewayId Exception: "+ e);
            }
        }
        
    }

    @Override
    public Home queryHomeFromLocalDb()
    {
        HomeDao homeDao = DatabaseHelper.getHelper(mContext).getHomeDao();
        try
        {
            // Only the first stored home is returned; an empty table or a database error gives
            // null.
            List<Home> homes = homeDao.queryForAll();
            if (null == homes || homes.isEmpty())
            {
                return null;
            }
            return homes.get(0);

        } catch (Exception e)
        {
            LogUtil.e(TAG, "homeDao.queryForAll() get SQLException: " + e);
        }
        
        return null;

    }

    /**
     * Create or update home info to db
     * @param home the home need to create or update.
     */
    @Override
    public void createOrUpdateHomeToDb(Home home) 
    {
        if(home == null)
        {
            LogUtil.e(TAG, "createOrUpdateHomeToDb param home is null.");
            return;
        }
        HomeDao homeDao = DatabaseHelper.getHelper(mContext).getHomeDao();
        try
        {
            homeDao.createOrUpdate(home);
        } catch (Exception e)
        {
            LogUtil.e(TAG, "createOrUpdateHomeToDb get SQLException: " + e);
        }
    }

    /**
     * Starts from an empty list, so a database error returns that empty list rather than null.
     */
    @SuppressWarnings("unused")
    private List<Home> queryAllHomeFromLocalDb()
    {
        HomeDao homeDao = DatabaseHelper.getHelper(mContext).getHomeDao();
        List<Home> homes = new ArrayList<Home>();
        try
        {
            homes = homeDao.queryForAll();
        } catch (Exception e)
        {
            e.printStackTrace();
            LogUtil.e(TAG, "homeDao.queryForAll() get SQLException: " + e);
        }

        return homes;
    }

    /**
     * Builds its UspMessage directly instead of through MatrixUtil, putting {"deviceId":
     * gatewayId} into string field 39, the field parseResponse reads replies from. No request type
     * is set, so the default branch parses the reply as IPCTokenEntity.
     */
    @Override
    public TaskInfoEntity ipcGetAccessToken(String gatewayId)
    {
        int instId = UspSys.getInitialInstanceId();
        TaskInfoEntity entity = new TaskInfoEntity();
        entity.setMsgType(MODULE_ID);
        UspMessage uspMessage = new UspMessage(instId, 84, entity.getId(), getMatrixId(),
                45);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deviceId", gatewayId);
        String Body = jsonObject.toJSONString();
        uspMessage.addString(39, Body);
        entity.setUspMessage(uspMessage);
        TypeReference<IPCTokenEntity> type = new TypeReference<IPCTokenEntity>()
        {
        };
        entity.setResultsType(type);
        return entity;
    }

    @Override
    public List<Device> getDeviceListByType(String type)
    {
        List<Device> dbDeviceList = null;
        try
        {
            DeviceDao deviceDao = DatabaseHelper.getHelper(mContext).getDeviceDao();
            // Filters by the current home id as well as type, so a -1 home id from getHomeId
            // matches no rows.
            dbDeviceList = deviceDao.queryBuilder().where().eq("homeId", getHomeId()).and().eq("type", type).query();
            return dbDeviceList;
        } catch (SQLException e)
        {
            LogUtil.e(TAG, "getSensorsByType(" + type + " failed!", e);
        }
        return new ArrayList<Device>();
    }

    @Override
    public long getDeviceCountByType(String type)
    {
        try
        {
            DeviceDao deviceDao = DatabaseHelper.getHelper(mContext).getDeviceDao();
            // Same filters as getDeviceListByType; 0 on a database error.
            return deviceDao.queryBuilder().where().eq("homeId", getHomeId()).and().eq("type", type).countOf();
        } catch (SQLException e)
        {
            e.printStackTrace();
            LogUtil.e(TAG, "getDeviceCountByType(" + type + " failed!");
            return 0;
        }
    }

    @Override
    public List<Device> getDeviceListAsRuleAction(String cameraType, String socketType, String bulbType, String curtainType,
                                                  String thermostatType, String sirenType, String wallSwitchType, String windowCoveringType,
                                                  String doorLock)
    {
        try
        {
            DeviceDao dao = DatabaseHelper.getHelper(mContext).getDeviceDao();
            // An SQL IN over the nine type arguments, so their order does not matter; unlike the
            // methods above it is not limited to the current home.
            List<Device> list = dao.queryBuilder().where().in("type", cameraType, socketType, curtainType, bulbType, thermostatType, sirenType,
                    wallSwitchType, windowCoveringType, doorLock).query();
            return list;
        } catch (SQLException e)
        {
            e.printStackTrace();
            LogUtil.e(TAG, "getDeviceListAsRuleAction query failed!");
        }
        return new ArrayList<Device>();
    }

    @Override
    public Device getLatestMultiSensor()
    {
        try {
            // Goes through the service registered as "Device" in ServiceManager rather than
            // calling this instance directly, so the result follows that registration.
            DeviceService deviceService = (DeviceService) ServiceManager.getInstance().getService("Device");
            List<Device> devices = deviceService.getDeviceListByType("MultiSensor");
            if(null == devices || devices.size() == 0)   {
                return null;
            }

            // Walks backwards so removing an element does not shift the ones still to be checked;
            // only MultiSensors whose manufacturerId is "general" remain.
            for (int i=devices.size() - 1; i>=0; i--) {
                Device device = devices.get(i);
                if(null == device || null == device.getDeviceInfo() || SERVICE_MANUFACTURERID_GENERAL.equals(device.getDeviceInfo().getManufacturerId())) {
                    continue;
                }
                devices.remove(device);
            }

            if(0 == devices.size()) {
                return null;
            }

            // Orders by the Motion service's start time as a string, newest first, then by device
            // id in descending order on ties. Example: start times "0930" and "1205" put the
            // "1205" device first; a device without a Motion service uses "" and sorts last.
            Comparator<Device> comparator = new Comparator<Device>() {
                @Override
                public int compare(Device lhs, Device rhs) {
                    DeviceCapabilityService leftMotionService = lhs.getService("Motion");
                    String leftStartTime = null == leftMotionService ? "" : leftMotionService.getDataValue(ServiceProperty.NAME_START_TIME);
                    if(null == leftStartTime) {

                        leftStartTime = "";
                    }

                    DeviceCapabilityService rightMotionService = rhs.getService("Motion");
                    String rightStartTime = null == rightMotionService ? "" : rightMotionService.getDataValue(ServiceProperty.NAME_START_TIME);
                    if(null == rightStartTime) {

                        rightStartTime = "";
                    }

                    if(leftStartTime.equals(rightStartTime)) {

                        return rhs.getDeviceId().compareTo(lhs.getDeviceId());
                    }
                    return rightStartTime.compareTo(leftStartTime);
                }
            };

            Collections.sort(devices, comparator);

            return devices.get(0);

        }catch (Exception e) {

            LogUtil.e(TAG, "getLatestMultiSensor", e);

            return null;
        }
    }

    @Override
    public Device getDeviceById(String sensorId)
    {
        Device device = null;
        try
        {
            // Returns null both when no row has that id and when the query throws.
            device = DatabaseHelper.getHelper(mContext).getDeviceDao().queryForId(sensorId);
        } catch (Exception e)
        {
            LogUtil.e(TAG, "getDeviceById get Exception!: " + e);
        }
        return device;
    }

    @Override
    public void createOrUpdateDevice(Device device)
    {
        // A null device is ignored instead of being passed to createOrUpdate.
        if(device == null)
        {
            return;
        }
        try
        {
            DatabaseHelper.getHelper(mContext).getDeviceDao().createOrUpdate(device);
        } catch (Exception e)
        {
            LogUtil.e(TAG, "getDeviceById get Exception!: " + e);
        }
    }
    @Override
    public List<Device> getAllDeviceByHomeId(int homeId)
    {
        try
        {
            QueryBuilder<Device, String> builder = DatabaseHelper.getHelper(mContext).getDeviceDao().queryBuilder();
            builder.where().eq("homeId", homeId);
            return builder.query();
        } catch (Exception e)
        {
            // Any failure yields an empty list, so callers cannot tell a database error from a
            // home with no devices.
            return new ArrayList<Device>();
        }
    }

    @Override
    public TaskInfoEntity queryUdsStorage()
    {
        String url = String.format(Locale.US, "%s/userApp/v1.1.0/enduser/storage", NetSettingManager.getInstance().getBasePath());
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, "", 3, 1);
        entity.setResultsType(new TypeReference<UdsStorageInfo>()
        {
        });
        entity.setRequestType(REQUEST_QUERY_UDS_STORAGE);
        entity.setMsgType(MODULE_ID);
        return entity;
    }

    @Override
    public boolean isSensorOnline(String sensorId)
    {
        Device sensor = getDeviceById(sensorId);
        // A device that is not stored counts as offline.
        return null != sensor && sensor.isOnline();
    }

    @Override
    public TaskInfoEntity bindDevice(String macAddr, int timeoutTime)
    {
        int homeId = this.getHomeId();
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US, URL_BIND_DEVICE, basePath, homeId);
        String body = "";
        try
        {
            org.json.JSONObject jsonObj = new org.json.JSONObject();
            // An empty or null macAddr gives registryType 0 and a non-empty one 1; data and pin
            // both carry macAddr, with "" for null. Example: macAddr "" gives registryType 0, data
            // "" and pin "". A JSON failure leaves the body "".
            jsonObj.put("registryType", TextUtils.isEmpty(macAddr) ? 0 : 1);
            jsonObj.put("data", macAddr == null ? "" : macAddr);
            jsonObj.put("pin", macAddr == null ? "" : macAddr);
            jsonObj.put("timeout", timeoutTime);
            body = jsonObj.toString();
            // The body holds the pin, so it is not logged
            LogUtil.d(TAG, "uspMessage body built");
        } catch (JSONException e)
        {
            e.printStackTrace();
            LogUtil.e(TAG, "bindDevice", e);
        }
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, body, 5, 1);
        entity.setMsgType(MODULE_ID);
        TypeReference<DeviceBindResponseEntity> type = new TypeReference<DeviceBindResponseEntity>()
        {
        };
        entity.setResultsType(type);
        // The reply goes to handleBindDeviceResponse, which records the pending bind id.
        entity.setRequestType(REQUEST_BIND_DEVICE);
        return entity;
    }
    
    @Override
    public TaskInfoEntity bindSmartSpeaker(String macAddr)
    {
        int homeId = this.getHomeId();
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US, URL_BIND_SMART_SPEAKER, basePath, homeId);
        String body = "";
        try
        {
            org.json.JSONObject jsonObj = new org.json.JSONObject();
            // The serial number field takes the macAddr argument, with "" for null.
            jsonObj.put("allowOutsider", true);
            jsonObj.put("serialNumber", macAddr == null ? "" : macAddr);
            jsonObj.put("roleType", "device");
            body = jsonObj.toString();
            LogUtil.d(TAG, "bindSmartSpeaker uspMessage body" + body);
        } catch (JSONException e)
        {
            e.printStackTrace();
            LogUtil.e(TAG, "bindSmartSpeaker", e);
        }
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, body, 5, 1);
        entity.setMsgType(MODULE_ID);
        TypeReference<SmartSpeakerBindResponseEntity> type = new TypeReference<SmartSpeakerBindResponseEntity>()
        {
        };
        entity.setResultsType(type);
        entity.setRequestType(REQUEST_BIND_SMART_SPEAKER);
        return entity;
    }

    @Override
    public TaskInfoEntity videoCallResult(long homeId, long userId, String deviceId, String result)
    {
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US, VIDEO_CALL_RESULT_URL, basePath);
        LogUtil.d(TAG, "send video call result url =" + url);
        JSONObject myJsonObject = new JSONObject();
        myJsonObject.put("homeId", homeId);
        myJsonObject.put("userId", userId);
        myJsonObject.put("deviceId", deviceId);
        myJsonObject.put("result", result);
        String body = myJsonObject.toJSONString();
        LogUtil.d(TAG, "send video call result body ");

        // No results type or request type is set, so parseResponse completes the task with a null
        // result when the reply arrives.
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, body, 6, 1);
        entity.setMsgType(MODULE_ID);
        return entity;
    }
    
    @Override
    public TaskInfoEntity videoCallResultWithErrorCode(final long homeId, final long userId, final String deviceId, final String result, final int errorCode)
    {
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US, VIDEO_CALL_RESULT_URL, basePath);
        LogUtil.d(TAG, "send video call result url =" + url);
        JSONObject myJsonObject = new JSONObject();
        myJsonObject.put("homeId", homeId);
        myJsonObject.put("userId", userId);
        myJsonObject.put("deviceId", deviceId);
        myJsonObject.put("result", result);
        // Same request as videoCallResult plus the errorCode field.
        myJsonObject.put("errorCode", errorCode);
        String body = myJsonObject.toJSONString();
        LogUtil.d(TAG, "send video call result body ");

        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, body, 6, 1);
        entity.setMsgType(MODULE_ID);
        return entity;
    }
    
    @Override
    public int getErrorCodeFromUspMessage(final Object object)
    {
    	// Returns -1 for anything that is not a UspMessage; otherwise the value read with
    	// getUint(20, 0).
    	if (object instanceof UspMessage)
    	{
    		final UspMessage message = (UspMessage)object;
    		return message.getUint(20, 0);
    	}
    	
    	return -1;
    }

    @Override
    public String getBindingDeviceId()
    {
        return this.mCurrentBindingDeviceId;
    }

    @Override
    public TaskInfoEntity getDeviceActiveStatus(String deviceId)
    {
        String url = String.format(Locale.US, URL_QUERY_DEVICE_ACTIVE_STATUS, NetSettingManager.getInstance().getBasePath(), deviceId);
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, "", 3, 1);
        entity.setResultsType(new TypeReference<DeviceBindResponseEntity>()
        {
        });
        entity.setRequestType(REQUEST_QUERY_DEVICE_ACTIVE_STATUS);
        entity.setMsgType(MODULE_ID);
        return entity;
    }
    
    @Override
    public TaskInfoEntity getDeviceActiveStatus(String deviceId,String deviceType)
    {
        // The single-argument version sets no tag, and handleGetDeviceActiveStatusResponse then
        // falls back to "Gateway"; an empty deviceType is turned into that same default here.
        TaskInfoEntity entity = getDeviceActiveStatus(deviceId);
        if(!TextUtils.isEmpty(deviceType))
        {
            entity.setTag(deviceType);
        }
        else
        {             
            entity.setTag("Gateway");
        }
        
        return entity;
    }

    @Override
    public TaskInfoEntity sendControlCommand(String deviceId, ServiceCommand serviceCommand)
    {
        // Same as the three-argument form with a recordTimeOut of 0.
        return sendControlCommand(deviceId, serviceCommand, 0);
    }

    @Override
    public TaskInfoEntity sendControlCommand(String deviceId, ServiceCommand serviceCommand, int recordTimeOut)
    {

        TaskInfoEntity entity = new TaskInfoEntity();
        entity.setMsgType(MODULE_ID);
        // An empty device id returns a bare entity with only msgType set and no request built.
        if(TextUtils.isEmpty(deviceId))
        {
            LogUtil.d(TAG, " sendControlCommand deviceId is empty");
            return entity;
        }
        String basePath = NetSettingManager.getInstance().getBasePath();
        // The service id forms the path, and the command name travels as "method" in the header
        // built by getCommandBody.
        String url = String.format(Locale.US, URL_SEND_COMMAND, basePath, deviceId, serviceCommand.getServiceId());
        boolean isSupportCmdConfirm = getMessageTypeForCmdConfirmFeature();
        // A new request id is drawn for every command, and the same id goes into the body header
        // and onto the task, so the confirm push can be matched back to this task.
        String requestId = this.getRequestId();
        entity = MatrixUtil.matrixCommon(url, getCommandBody(serviceCommand, requestId, isSupportCmdConfirm), 4,
                1);
        entity.setRequestId(requestId);
        if (isSupportCmdConfirm)
        {
            entity.setResultsType(new TypeReference<ConfirmSequenceEntity>()
            {
            });
        }
        
        // Only DISCOVERY commands with the MQTT-measures flag on get a request type and go to
        // handleDiscoveryResponse; all other commands reach parseResponse's default branch.
        if(this.isEnableMQTTSupportMeasures() && serviceCommand.getCommandName().equals("DISCOVERY"))
        {
        	entity.setRequestType(REQUEST_DISCOVERY);
        	entity.setResultsType(new TypeReference<DiscoveryResponseEntity>(){});
        }
        UspMessage uspMessage = entity.getUspMessage();
        uspMessage.addUint(46, recordTimeOut);
        // entity now refers to the object from matrixCommon, not the one built at the top, so
        // msgType is set again; parseResponse drops any task whose msgType is not MODULE_ID.
        entity.setMsgType(MODULE_ID);
        LogUtil.d(TAG, "sendControlCommand taskId:" + entity.getId());
        return entity;
    }

    /**
     * Builds {"header":{...},"body":{...}}. The header holds requestId, mode and method. A GET
     * command other than the Color service gets an empty body. Otherwise each parameter is typed:
     * "int" via Integer.parseInt, "decimal" via Float.parseFloat, text starting with "{" embedded
     * as a JSON object, anything else as a string. Example: brightness int "80" gives
     * {"brightness":80}.
     */
    @NonNull
    private String getCommandBody(final ServiceCommand serviceCommand, final String requestId, final boolean isSupportCmdConfirm)
    {
        StringBuilder payload = new StringBuilder();
        try
        {
            JSONObject header = new JSONObject();
            String commandName = serviceCommand.getCommandName();
            header.put(KEY_JSON_REQUESTID, requestId);
            if (isSupportCmdConfirm)
            {
                // Re-reads the same config flag the caller already read, so "ACK" is sent only
                // while confirm mode is still enabled at this point.
                header.put("mode", this.getMessageTypeForCmdConfirmFeature() ? "ACK" : "NOACK");
            }
            else
            {
                header.put("mode", "NOACK");
            }
            header.put("method", commandName);
            if ("GET".equals(serviceCommand.getCommandName()))
            {
                if (!serviceCommand.getServiceId().equals("Color"))
                {
                    payload.append("{\"header\":").append(header.toJSONString())
                            .append(",").append("\"body\":").append("{}")
                            .append("}");
                    LogUtil.d(TAG, payload.toString());
                    return payload.toString();
                }
            }
            JSONObject body = new JSONObject();
            // With no parameters the body stays {}; a parse failure, such as a non-numeric int
            // value, is logged and leaves payload empty, so "" is returned.
            final List<ServiceCommandPara> paras = serviceCommand.getParas();
            if(null != paras && !paras.isEmpty()) {
                LogUtil.d(TAG, "paras is not null or not empty");
                for (final ServiceCommandPara para : serviceCommand.getParas())
                {
                    String dataType = para.getDataType();
                    switch (dataType)
                    {
                        case "int":
                            body.put(para.getParaName(), Integer.parseInt(para.getValue()));
                            break;
                        case "decimal":
                            body.put(para.getParaName(), Float.parseFloat(para.getValue()));
                            break;
                        default:
                            final String paraValue = para.getValue();
                            if (paraValue != null && paraValue.startsWith("{"))
                            {
                                final JSONObject object = JSONObject.parseObject(paraValue);
                                body.put(para.getParaName(), object);
                            }
                            else
                            {
                                body.put(para.getParaName(), paraValue);
                            }
                            break;
                    }
                }
            }
            payload.append("{\"header\":").append(header.toJSONString())
                   .append(",").append("\"body\":").append(body.toJSONString())
                   .append("}");
        } catch (Exception e)
        {
            LogUtil.d(TAG, e.getMessage());
        }
        LogUtil.d(TAG, payload.toString());
        return payload.toString();
    }

    @Override
    public DeviceCapabilityService getDeviceCapabilityService(String serviceType)
    {
        LogUtil.d(TAG, "getDeviceCapabilityService serviceType: "+ serviceType);
        try
        {
            DeviceCapabilityServiceDao deviceCapabilityServiceDao = DatabaseHelper.getHelper(mContext).getDeviceCapabilityServiceDao();
            // When the table is empty, the bundled profile-service-capability.json is loaded into
            // it before the lookup.
            if(deviceCapabilityServiceDao.queryBuilder().query().size() == 0)
            {
                LogUtil.d(TAG, "getDeviceCapabilityService size is 0");
                DeviceProfileHelper.getInstance().loadProfile(mContext, "profile-service-capability.json");
            }
            List<DeviceCapabilityService> deviceCapabilityServices = deviceCapabilityServiceDao.queryBuilder()
                    .where().eq("serviceType", serviceType).query();
            if (null == deviceCapabilityServices || deviceCapabilityServices.isEmpty())
            {
                return null;
            }
            // The first row with that service type is returned; null when none matches or the
            // query fails.
            return deviceCapabilityServices.get(0);
        } catch (SQLException e)
        {
            LogUtil.e(TAG, "getDeviceCapabilityService get SQLException: " + e.getLocalizedMessage());
        }
        return null;
    }

    @Override
    public TaskInfoEntity queryDeviceCapabilityService(String deviceId)
    {
        LogUtil.d(TAG, "queryDeviceCapabilityService deviceId");
        String url = String.format(Locale.US, URL_QUERY_DEVICE_CAPABILITY_SERVICE, NetSettingManager.getInstance().getBasePath(),
                this.getHomeId(), deviceId);
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, "", 3, 1);
        entity.setResultsType(new TypeReference<DeviceCapabilityResponseEntity>()
        {
        });
        entity.setRequestType(REQUEST_QUERY_DEVICE_CAPABILITY_SERVICE);
        entity.setMsgType(MODULE_ID);
        return entity;
    }

    @Override
    public TaskInfoEntity queryAllDeviceCapabilityService()
    {
        LogUtil.d(TAG, "queryAllDeviceCapabilityService");
        String url = String.format(Locale.US, URL_QUERY_ALL_DEVICE_CAPABILITY_SERVICE, NetSettingManager.getInstance().getBasePath(),
                this.getHomeId(), this.getGatewayId());
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, "", 3, 1);
        entity.setResultsType(new TypeReference<DeviceCapabilityResponseEntity>()
        {
        });
        entity.setRequestType(REQUEST_QUERY_ALL_DEVICE_CAPABILITY_SERVICE);
        entity.setMsgType(MODULE_ID);
        return entity;
    }
    
    @Override
    public TaskInfoEntity queryDeviceTypesVersion()
    {
        LogUtil.d(TAG, "queryDeviceTypesVersionFromServer");
        DeviceTypeVersion deviceTypeVersion = queryDeviceTypesVersionFromDb();
        // The stored local version tells the server which version the app already has; 0 when no
        // version row exists.
        long appVersion = 0;
        if (null != deviceTypeVersion)
        {
            appVersion = deviceTypeVersion.getLocalVersion();
        }

        String url = String.format(Locale.US, URL_QUERY_DEVICE_TYPES_VERSION, NetSettingManager.getInstance().getBasePath(), appVersion);

        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, "", 3, 1);
        entity.setRequestType(REQUEST_QUERY_DEVICE_TYPES_VERSION);
        entity.setResultsType(new TypeReference<DeviceTypeVersion>()
        {
        });
        entity.setMsgType(MODULE_ID);
        return entity;
    }

    @Override
    public DeviceTypeVersion queryDeviceTypesVersionFromDb()
    {
        LogUtil.d(TAG, "queryDeviceTypesVersionFromDb");

        DeviceTypeVersionDao deviceTypeVersionDao = DatabaseHelper.getHelper(mContext).getDeviceTypeVersionDao();
        List<DeviceTypeVersion> deviceTypeVersionList = new ArrayList<DeviceTypeVersion>();
        try
        {
            deviceTypeVersionList = deviceTypeVersionDao.queryForAll();
        } catch (SQLException e)
        {
            LogUtil.e(TAG, "queryDeviceTypesVersionFromDb " + e.getMessage());
        }

        if (null == deviceTypeVersionList || deviceTypeVersionList.isEmpty())
        {
            return null;
        }

        return deviceTypeVersionList.get(0);
    }

    @Override
    public List<ModelChange> queryDeviceModelChangeListFromDb()
    {
        LogUtil.d(TAG, "queryDeviceModelChangeListFromDb");

        DeviceTypeVersion deviceTypeVersion = queryDeviceTypesVersionFromDb();
        // Model changes are kept as a JSON string on the version row and parsed on each call; null
        // when there is no row or no such field.
        if (null == deviceTypeVersion || null == deviceTypeVersion.getModelChanges())
        {
            return null;
        }

        List<ModelChange> modelChangeList = JSON.parseArray(deviceTypeVersion.getModelChanges(), ModelChange.class);
        return modelChangeList;
    }
    
    @Override
    public TaskInfoEntity querySupportDeviceTypes()
    {
        LogUtil.d(TAG, "querySupportDeviceTypes");
        
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US, URL_QUERY_SUPPORT_DEVICE_TYPES, basePath);
        // The reply goes to handleSupportDeviceTypesQueryResponse, which returns the list without
        // storing it.
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, "", 3, 1);
        entity.setMsgType(MODULE_ID);
        entity.setRequestType(REQUEST_QUERY_SUPPORT_DEVICE_TYPES);
        entity.setResultsType(new TypeReference<List<DeviceTypeInfo>>()
        {
        });
        return entity;
    }
    @Override
    public TaskInfoEntity queryAllDeviceTypes()
    {
        LogUtil.d(TAG, "queryAllDeviceTypesFromServer");
        
        String url = String.format(Locale.US, URL_QUERY_ALL_DEVICE_TYPES, NetSettingManager.getInstance().getBasePath());
        // The reply replaces the stored type table in handleDeviceTypesQueryResponse.
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, "", 3, 1);
        entity.setRequestType(REQUEST_QUERY_ALL_DEVICE_TYPES);
        entity.setResultsType(new TypeReference<List<DeviceTypeInfo>>()
        {
        });
        entity.setMsgType(MODULE_ID);
        return entity;
    }
    @Override
    public List<DeviceTypeInfo> queryAllDeviceTypesFromDb()
    {
        LogUtil.d(TAG, "queryAllDeviceTypesFromDb");
                
        DeviceTypeInfoDao deviceTypeInfoDao = DatabaseHelper.getHelper(mContext).getDeviceTypeInfoDao();
        // Starts from an empty list, so a database error returns an empty list rather than null.
        List<DeviceTypeInfo> deviceTypeInfoList = new ArrayList<DeviceTypeInfo>();
        try
        {
            deviceTypeInfoList = deviceTypeInfoDao.queryForAll();
        } catch (SQLException e)
        {
            LogUtil.e(TAG, "queryAllDeviceTypesFromDb " + e.getMessage());
        }
        return deviceTypeInfoList;
    }

    @Override
    public DeviceTypeInfo queryDeviceTypeFromDb(String deviceType)
    {
        LogUtil.d(TAG, "queryDeviceTypeFromDb  deviceType " + deviceType);

        DeviceTypeInfoDao deviceTypeInfoDao = DatabaseHelper.getHelper(mContext).getDeviceTypeInfoDao();
        List<DeviceTypeInfo> deviceTypeInfoList = new ArrayList<DeviceTypeInfo>();
        try
        {
            // Returns the first stored row with that device type, or null when none exists or the
            // query fails.
            deviceTypeInfoList = deviceTypeInfoDao.queryBuilder().where().eq("deviceType", deviceType).query();
        } catch (SQLException e)
        {
            LogUtil.e(TAG, "queryDeviceTypeFromDb " + e.getMessage());
        }
        
        if(null == deviceTypeInfoList || deviceTypeInfoList.isEmpty())
        {
            return null;
        }
        return deviceTypeInfoList.get(0);
    }

    @Override
    public TaskInfoEntity queryDeviceModels(String deviceType)
    {
        LogUtil.d(TAG, "queryDeviceModelsFromServer deviceType " + deviceType);
        
        String url = String.format(Locale.US, URL_QUERY_DEVICE_MODELS, NetSettingManager.getInstance().getBasePath(), deviceType);
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, "", 3, 1);
        entity.setResultsType(new TypeReference<List<DeviceModel>>()
        {
        });
        entity.setRequestType(REQUEST_QUERY_DEVICE_MODELS);
        entity.setMsgType(MODULE_ID);
        // The device type is kept as the tag because handleDeviceModelsQueryResponse needs it to
        // scope its delete and version update.
        entity.setTag(deviceType);
        return entity;
    }

    @Override
    public List<DeviceModel> queryALLDeviceModelFromDb()
    {
        LogUtil.d(TAG, "queryALLDeviceModelFromDb");

        DeviceModelDao deviceModelDao = DatabaseHelper.getHelper(mContext).getDeviceModelDao();
        List<DeviceModel> deviceModelsList = new ArrayList<DeviceModel>();
        try
        {
            deviceModelsList = deviceModelDao.queryForAll();
        } catch (SQLException e)
        {
            LogUtil.e(TAG, "queryALLDeviceModelFromDb" + e.getMessage());
        }

        return deviceModelsList;
    }

    @Override
    public List<DeviceModel> queryDeviceModelsFromDb(String deviceType)
    {
        LogUtil.d(TAG, "queryDeviceModelFromDb : " + deviceType);

        DeviceModelDao deviceModelDao = DatabaseHelper.getHelper(mContext).getDeviceModelDao();
        List<DeviceModel> deviceModelsList = new ArrayList<DeviceModel>();
        try
        {
            // Returns the stored models of one device type; an empty list on no match or a
            // database error.
            deviceModelsList = deviceModelDao.queryBuilder().where().eq("deviceType", deviceType).query();
        } catch (SQLException e)
        {
            LogUtil.e(TAG, "queryDeviceModelsFromDb " + e.getMessage());
        }

        return deviceModelsList;
    }

    @Override
    public DeviceModel queryDeviceModelFromDb(String deviceType, String manufacturerId, String model)
    {
        LogUtil.d(TAG, "queryDeviceModelFromDb : " + deviceType + "****" + manufacturerId + "****" + model);
        
        DeviceModelDao deviceModelDao = DatabaseHelper.getHelper(mContext).getDeviceModelDao();
        List<DeviceModel> deviceModelsList = new ArrayList<DeviceModel>();
        try
        {
            // Matches all three fields; the first matching row is returned, or null.
            deviceModelsList = deviceModelDao.queryBuilder().where()
                    .eq("deviceType", deviceType).and()
                    .eq("manufacturerId", manufacturerId).and()
                    .eq("model", model)
                    .query();
        } catch (SQLException e)
        {
            LogUtil.e(TAG, "queryDeviceModelFromDb " + e.getMessage());
        }
        
        if(null == deviceModelsList || deviceModelsList.isEmpty())
        {
            return null;
        }
        return deviceModelsList.get(0);
    }

    @Override
    public void deleteDeviceModelFromDb(String deviceType, String manufacturerId, String model)
    {
        LogUtil.d(TAG, "deleteDeviceModelFromDb : " + deviceType + "****" + manufacturerId + "****" + model);

        DeviceModelDao deviceModelDao = DatabaseHelper.getHelper(mContext).getDeviceModelDao();
        DeleteBuilder deleteBuilder = deviceModelDao.deleteBuilder();
        try
        {
            // Deletes only rows matching all three fields; an SQLException is only printed.
            deleteBuilder.where()
                    .eq("deviceType", deviceType).and()
                    .eq("manufacturerId", manufacturerId).and()
                    .eq("model", model);
            deleteBuilder.delete();
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void createOrUpdateDeviceModelToDb(DeviceModel deviceModel)
    {
        DeviceModelDao deviceModelDao = DatabaseHelper.getHelper(mContext).getDeviceModelDao();
        try
        {
            // createOrUpdate keyed on the model's id, so saving a changed local file version
            // updates the existing row.
            deviceModelDao.createOrUpdate(deviceModel);
            LogUtil.d(TAG, "createOrUpdateDeviceModel **** " + deviceModel.getDeviceType() + "-" + deviceModel.getManufacturerId() + "-"
                    + deviceModel.getModel() + " **** version **** " + deviceModel.getLocalFileVersion());
        } catch (SQLException e)
        {
            LogUtil.e(TAG, "createOrUpdateDeviceModelToDb " + e.getMessage());
        }
    }

    @Override
    public TaskInfoEntity getDeviceTypeIcon(String deviceType)
    {
        LogUtil.d(TAG, "getDeviceResourcePackage deviceType " + deviceType);

        // Builds the query string part of the icon URL; the reply goes to
        // handleDeviceGetResourceIconResponse, which returns the icon field.
        String url = String.format(Locale.US, URL_GET_DEVICE_RESOURCE_ICON, NetSettingManager.getInstance().getBasePath(),
                "deviceType=" + deviceType);
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, "", 3, 1);
        entity.setResultsType(new TypeReference<String>()
        {
        });
        entity.setRequestType(REQUEST_GET_DEVICE_RESOURCE_ICON);
        entity.setMsgType(MODULE_ID);
        return entity;
    }

    @Override
    public TaskInfoEntity getDeviceModelIcon(String manufacturerId, String model)
    {
        LogUtil.d(TAG, "getDeviceResourcePackage manufacturerId " + manufacturerId + ", model " + model);

        // The two parameters are joined with "&&" as written, into the same icon endpoint used by
        // getDeviceTypeIcon.
        String url = String.format(Locale.US, URL_GET_DEVICE_RESOURCE_ICON, NetSettingManager.getInstance().getBasePath(),
                "manufacturerId=" + manufacturerId + "&&deviceModel=" + model);
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, "", 3, 1);
        entity.setResultsType(new TypeReference<String>()
        {
        });
        entity.setRequestType(REQUEST_GET_DEVICE_RESOURCE_ICON);
        entity.setMsgType(MODULE_ID);
        return entity;
    }

    @Override
    public void getDeviceResourcePackage(final String userName, final String manufacturerId, final String deviceModel,
                                         final String destFilePath, final HttpUtil.HttpListener httpListener)
    {
        LogUtil.d(TAG, "getDeviceResourcePackage " + manufacturerId + ", " + deviceModel);

        final String url = String
                .format(Locale.US, URL_GET_DEVICE_RESOURCE_PACKAGE, NetSettingManager.getInstance().getBasePath(), manufacturerId,
                        deviceModel).replace("http:", "https:");
        final UserService service = (UserService) ServiceManager.getInstance().getService("User");
        // The user name is hashed before it leaves this method; only the hash and the token are
        // passed to the download.
        final String userNameMD5 = MD5Util.getMD5(userName);

        // The download runs on the shared thread pool, so this method returns at once; the token
        // is read on the worker thread when the task runs, and progress and results reach the
        // caller only through httpListener.
        Threadpool.getInstance().submit(new Runnable()
        {
            public void run()
            {
                HttpUtil httpUtil = new HttpUtil(mContext);
                final String token = service.getLatestTokenFromSdk();

                httpUtil.getFileStreamFromUrl(url, token, userNameMD5, destFilePath, httpListener);
            }
        });

    }
    
    @Override
    public long queryCameraCount()
    {
        long count = 0;
        try
        {
            DeviceDao deviceDao = DatabaseHelper.getHelper(mContext).getDeviceDao();
            // Counts "Camera" devices in every home, unlike getDeviceCountByType, which also
            // filters by the current home; 0 on error.
            count = deviceDao.queryBuilder().where().eq("type", "Camera").countOf();
        } catch (Exception e)
        {
            LogUtil.e(TAG, "queryCameraCount failed", e);
        }
        return count;
    }

    @Override
    public TaskInfoEntity deleteDevice(String deviceId)
    {
        LogUtil.d(TAG, "deleteDevice device ");
        String url = String.format(Locale.US, URL_DELETE_DEVICE, NetSettingManager.getInstance().getBasePath(), this.getHomeId(), deviceId);
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, "", 2, 1);
        entity.setRequestType(REQUEST_DELETE_DEVICE);
        entity.setResultsType(new TypeReference<Object>()
        {
        });
        // The device id is kept as the tag so handleDeleteDeviceResponse knows which local row to
        // remove after the server confirms.
        entity.setTag(deviceId);
        entity.setMsgType(MODULE_ID);
        return entity;
    }

    @Override
    public String getDirectConnectionCameraId()
    {
        // Returns the first camera of the current home that is directly connected to the cloud, or
        // null when there is none.
        List<Device> ipcDeviceList = this.getDeviceListByType("Camera");
        if (null != ipcDeviceList && !ipcDeviceList.isEmpty())
        {
            for (Device camera : ipcDeviceList)
            {
                if (camera.isDirectConnectToCloudDevice())
                {
                    return camera.getDeviceId();
                }
            }
        }
        return null;
    }
    
    /**
     * Reads whether the command confirm feature (ACK message type) is enabled
     * 
     * @return true if it need to get the result of command directly
     */
    private boolean getMessageTypeForCmdConfirmFeature()
    {
        BaseService baseService = (BaseService) ServiceManager.getInstance().getService("Base");
        // Boolean.parseBoolean returns true only for "true" in any letter case, so a null or any
        // other value in config slot 0 means the feature is off.
        return Boolean.parseBoolean(baseService.getConfig(0));
    }
    
    /**
     * Reads whether the new request-response message structure is enabled
     * 
     * @return true if need use the new structure.
     */
    private boolean isEnableMQTTSupportMeasures()
    {
        BaseService baseService = (BaseService) ServiceManager.getInstance().getService("Base");
        // Parsed the same way from config slot 1, so anything but "true" reads as false.
        return Boolean.parseBoolean(baseService.getConfig(1));
    }

    /**
     * Produces "<mUUID>_<four-digit counter>". The counter goes 1..9999; the call after 9999
     * generates a new UUID and restarts at 1. Example: after "u1_9999" the next id is "<new
     * uuid>_0001". synchronized so concurrent commands never receive the same id.
     */
    private synchronized String getRequestId()
    {
        if(mRequestIdPostFix < MAX_REQUEST_ID_POSTFIX)
        {
            this.mRequestIdPostFix ++;
        }else
        {
            BaseService baseService = (BaseService) ServiceManager.getInstance().getService("Base");
            mUUID = baseService.generateUuid();
            mRequestIdPostFix = 1;
        }
        String currentNum = String.format(Locale.US, "%04d", mRequestIdPostFix);
        StringBuffer stringBuffer = new StringBuffer();
        return stringBuffer.append(mUUID).append("_").append(currentNum).toString();
    }

    @Override
    public boolean isGatewayOffline()
    {
        // Reports false when no gateway id is known or the gateway is not stored, so "unknown"
        // reads as online.
        boolean isGatewayOffline = false;
        
        String deviceId = getGatewayId();
        if(!TextUtils.isEmpty(deviceId))
        {
            Device device = getDeviceById(deviceId);
            if(device != null)
            {
                isGatewayOffline = device.isOffLine();
            }
        }
        return isGatewayOffline;
    }

    /**
     * Request API to get car location from remote server
     * 
     * @param deviceId String device ID
     * @return TaskInfoEntity used to send request to SDK 
     */
    @Override
    public TaskInfoEntity queryCarLocation(String deviceId) {

        LogUtil.d(TAG, "queryCarLocation - get query car location TaskInfoEntity");
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US, URL_QUERY_CAR_LOCATION, basePath, deviceId);

        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, "", 3, 1);
        // The device id tag tells handleQueryCarLocationResponse which stored device receives the
        // location.
        entity.setTag(deviceId);
        entity.setMsgType(MODULE_ID);
        entity.setRequestType(REQUEST_QUERY_CAR_LOCATION);
        entity.setResultsType(new TypeReference<CustomInfo4CarLocation>() {});

        return entity;
    }

    /**
     * Get Car GPS location from local Database.
     *
     * @param deviceId device id.
     * @return CustomInfo4CarLocation bean
     */
    @Override
    public CustomInfo4CarLocation queryCarLocationFromDb(String deviceId) {
        try {
            DeviceDao deviceDao = DatabaseHelper.getHelper(mContext).getDeviceDao();
            Device dbDevice = deviceDao.queryForId(deviceId);
            if(null == dbDevice) {
                LogUtil.d(TAG, "queryCarLocationFromDb - dbDevice is null, query failed.");
                return null;
            }
            // Returns the CAR_LOCATION entry saved by handleQueryCarLocationResponse, or null when
            // the device is not stored or reading fails.
            return dbDevice.getDataFromCustomInfo("CAR_LOCATION",CustomInfo4CarLocation.class);

        } catch (Exception e) {
            LogUtil.e(TAG, "queryCarLocationFromDb",e);
        }

        return null;
    }
    
    @Override
    public TaskInfoEntity modifyHomePositionInfo(double latitude,double longitude,int radius)
    {
        int homeId = this.getHomeId();
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US, USER_CMD_URL_SET_HOME_LOCATION, basePath, homeId);
        JSONObject body = new JSONObject();
        // Degrees are scaled by 10^6 and the cast to long truncates toward zero. Example: latitude
        // 1.5 gives 1500000 and -0.25 gives -250000. onHomePositionUpdate reads pushed positions
        // back as longs in this same scaled form. The task has no results type, so parseResponse
        // completes it with null.
        long lat = (long)(latitude * Math.pow(10, 6));
        long lng = (long)(longitude * Math.pow(10, 6));
        body.put("latitude", lat);
        body.put("longitude", lng);
        body.put("radius", radius);
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, body.toJSONString(), 1, 1);
        entity.setMsgType(MODULE_ID);
        return entity;
    }
    

    @Override
    public TaskInfoEntity batchUpdateDeviceRoomInfo(Map<String,Integer> updateInfo)
    {
        int homeId = this.getHomeId();
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US, URL_BATCH_UPDATE_DEVICE_ROOMINFO,basePath,homeId);
        // One {"deviceId","roomId"} object per map entry; the map itself is kept as the tag so
        // handleUpdateDeviceRoomInfoResponse can apply the same changes locally once the server
        // replies.
        JSONArray body  = new JSONArray();
        Set<String> keys = updateInfo.keySet();
        for(Iterator<String> it = keys.iterator();it.hasNext();)
        {
            String deviceId = it.next();
            int roomId = updateInfo.get(deviceId);
            JSONObject object = new JSONObject();
            object.put("deviceId", deviceId);
            object.put("roomId", roomId);
            body.add(object);
        }
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, body.toJSONString(), 1, 1);
        entity.setMsgType(MODULE_ID);
        entity.setRequestType(REQUEST_BATCH_UPDATE_DEVICE_ROOMINFO);
        entity.setTag(updateInfo);
        entity.setResultsType(new TypeReference<List<Device>>(){});
        return entity;
    }
   
    @Override
    public TaskInfoEntity createRoom(String name, String description)
    {
        int homeId = this.getHomeId();
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US, URL_CREATE_ROOM,basePath,homeId);
        JSONObject body = new JSONObject();
        body.put("description", description);
        body.put("name", name);
        // The server assigns the room id; handleCreateRoomResponse saves the returned room under
        // the current home.
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, body.toJSONString(), 0, 1);
        entity.setMsgType(MODULE_ID);
        entity.setRequestType(REQUEST_CREATE_ROOM);
        entity.setResultsType(new TypeReference<Room>(){});
        return entity;
    }

    @Override
    public TaskInfoEntity deleteRoom(int roomId)
    {
        int homeId = this.getHomeId();
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US, URL_DELETE_ROOM,basePath,homeId,roomId);
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, "", 2, 1);
        entity.setMsgType(MODULE_ID);
        entity.setRequestType(REQUEST_DELETE_ROOM);
        // The int room id is boxed to Integer here, which is the type handleDeleteRoomResponse
        // casts the tag back to.
        entity.setTag(roomId);
        entity.setResultsType(new TypeReference<Integer>(){});
        return entity;
    }

    @Override
    public TaskInfoEntity updateRoom(int roomId, String name, String description)
    {
        // This Room holds only id, name and description; it is kept as the tag because
        // handleUpdateRoomResponse applies it locally instead of reading the reply.
        Room updateRoom = new Room();
        updateRoom.setId(roomId);
        updateRoom.setName(name);
        updateRoom.setDescription(description);
        
        int homeId = this.getHomeId();
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US,URL_UPDATE_ROOM,basePath,homeId,roomId);
        JSONObject body = new JSONObject();
        body.put("description", description);
        body.put("name", name);
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, body.toJSONString(), 1, 1);
        entity.setMsgType(MODULE_ID);
        entity.setRequestType(REQUEST_UPDATE_ROOM);
        entity.setTag(updateRoom);
        entity.setResultsType(new TypeReference<Room>(){});
        return entity;
    }

    @Override
    public TaskInfoEntity queryRoom()
    {
        int homeId = this.getHomeId();
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US,URL_QUERY_ROOM,basePath,homeId);
        // handleQueryRoomResponse replaces every stored room with this reply.
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, "", 3, 1);
        entity.setMsgType(MODULE_ID);
        entity.setRequestType(REQUEST_QUERY_ROOM);
        entity.setResultsType(new TypeReference<List<Room>>(){});
        return entity;    
    }

    @Override
    public List<Room> queryRoomsFromDB()
    {
        try
        {
            // Returns all stored rooms, not limited to the current home; an empty list on a
            // database error.
            List<Room> ruleList = DatabaseHelper.getHelper(mContext).getRoomDao().queryForAll();
            return ruleList;
        } catch (SQLException e)
        {
            LogUtil.e(TAG, "queryRoomsFromDB failed! SQLException " + e.getLocalizedMessage());
            return new ArrayList<Room>();
        }
    }
    
    @Override
    public int getDefaultRoomId()
    {
        int defaultRoomId = 0;
        try
        {
            // The default room is the stored room named exactly "default"; the first match is used
            // when there are several, and 0 is returned when none exists or the query fails.
            List<Room> roomList = DatabaseHelper.getHelper(mContext).getRoomDao().queryBuilder().where().eq("name", "default").query();
            if(null == roomList || roomList.isEmpty())
            {
                LogUtil.e(TAG, "getDefaultRoom ruleList == null");
                return defaultRoomId;
            }
            defaultRoomId = roomList.get(0).getId();
            
        } catch (SQLException e)
        {
            e.printStackTrace();
            LogUtil.e(TAG, "getDefaultRoom failed! SQLException ");
        }
        return defaultRoomId;
    }
    
    @Override
    public List<Device> getDevicesFromCurrentRoom(int roomId)
    {
        List<Device> currentRoomDevices = new ArrayList<Device>();
        try
        {
            // Filters every stored device in memory by room id, across all homes; an empty list on
            // a database error.
            List<Device> allDevice = DatabaseHelper.getHelper(mContext).getDeviceDao().queryForAll();
            if(null == allDevice)
            {
                LogUtil.e(TAG, "getDevicesFromCurrentRoom allDevice == null");
                return currentRoomDevices;
            }
            for(Device device:allDevice)
            {
                if(roomId == device.getRoomId())
                {
                    currentRoomDevices.add(device);
                }
            }
            
        } catch (SQLException e)
        {
            e.printStackTrace();
            LogUtil.e(TAG, "getDevicesFromCurrentRoom failed! SQLException ");
        }
        
        return currentRoomDevices;
    }
    
    @Override
    public Room getRoomById(int roomId)
    {
        Room room = null;
        try
        {
            RoomDao roomDao = DatabaseHelper.getHelper(mContext).getRoomDao();
            // Returns null when no room has that id, and also when the query throws.
            room = roomDao.queryForId(roomId);
            if(null == room)
            {
                LogUtil.e(TAG, "getRoomById room is null");
                return null;
            }
        } catch (SQLException e)
        {
            e.printStackTrace();
            LogUtil.e(TAG, "getRoomById failed! SQLException ");
        }
        
        return room;
    }

}
