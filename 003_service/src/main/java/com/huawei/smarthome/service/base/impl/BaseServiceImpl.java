/*
 * Starts the messaging SDK and the HTTP stack, matches every reply to its pending Task, and keeps
 * local records (sort orders, download progress, user config, file records, home shortcuts)
 * through ORMLite DAOs. Request methods only build a TaskInfoEntity tagged with MODULE_ID and
 * return it without sending. Replies come in two ways: from UspMatrix through mOnRecvMsg, which
 * moves them onto a private handler thread, and from the HTTP stack through responseListener. Both
 * reach handleMatrixMsg, which looks up the task by destination id and either reports an error or
 * hands the message to the callback registered for the task's msg type. For MODULE_ID that
 * callback is mOnRcvBaseModuleMsg, which parses the body into the task's result type. init must
 * run first, because it sets mContext, which every DAO method uses, and the handler that
 * mOnRecvMsg posts to.
 */
package com.huawei.smarthome.service.base.impl;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.huawei.smarthome.service.base.bean.ErrorRspEntity;
import com.huawei.smarthome.service.base.bean.UpgradeInfoEntity;
import com.huawei.smarthome.service.base.connectivity.HttpProtocolStack;
import com.huawei.smarthome.service.base.connectivity.Response;
import com.huawei.smarthome.service.base.connectivity.ResponseListener;
import com.huawei.smarthome.service.base.db.DatabaseHelper;
import com.huawei.smarthome.service.base.db.bean.FileDownRecord;
import com.huawei.smarthome.service.base.db.bean.FileRecord;
import com.huawei.smarthome.service.base.db.bean.GridDisplayEntity;
import com.huawei.smarthome.service.base.db.bean.SortingRule;
import com.huawei.smarthome.service.base.db.bean.UserConfig;
import com.huawei.smarthome.service.base.db.dao.itf.FileDownRecordDao;
import com.huawei.smarthome.service.base.db.dao.itf.FileRecordDao;
import com.huawei.smarthome.service.base.db.dao.itf.SortingRuleDao;
import com.huawei.smarthome.service.base.db.dao.itf.UserConfigDao;
import com.huawei.smarthome.service.base.event.EventLogCollection;
import com.huawei.smarthome.service.base.frame.asyncoperate.ErrorResponseCodeError;
import com.huawei.smarthome.service.base.frame.asyncoperate.ErrorRspError;
import com.huawei.smarthome.service.base.frame.asyncoperate.Task;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskError;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskInfoEntity;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskManager;
import com.huawei.smarthome.service.base.itf.BaseService;
import com.huawei.smarthome.service.base.itf.Sortable;
import com.huawei.smarthome.service.base.proxy.ProxyManager;
import com.huawei.smarthome.service.base.proxy.itf.DeviceServiceProxy;
import com.huawei.smarthome.service.base.proxy.itf.UserServiceProxy;
import com.huawei.smarthome.service.base.utils.FileUtil;
import com.huawei.smarthome.service.base.utils.LogUtil;
import com.huawei.smarthome.service.base.utils.MatrixUtil;
import com.huawei.smarthome.service.base.utils.NetSettingManager;
import com.huawei.smarthome.service.base.utils.Threadpool;
import com.huawei.smarthome.service.boundmaster.util.BoundMasterUtil;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspHttp;
import com.huawei.usp.UspLogin;
import com.huawei.usp.UspMatrix;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspMqtt;
import com.huawei.usp.UspProtocol;
import com.huawei.usp.UspSys;
import com.huawei.usp.UspSysCb;
import com.huawei.usp.UspTls;
import com.huawei.uspos.android.UspOsAndroid;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All mutable state lives in fields set by init and by the config setters. Callbacks run on the
 * handler thread, the HTTP listener thread or the shared thread pool, depending on how a message
 * arrives.
 */
public class BaseServiceImpl implements BaseService {

    private static final String CITYID1_URL_START
            = "http://sugg.us.search.yahoo.net/gossip-gl-location/?appid=weather&output=xml&command=";
    private static final String CITYID_URL_START = "http://query.yahooapis.com/v1/public/yql?q=select%20*%20from"
            + "%20geo.places%20where%20text%3D%22";
    private static final String CITYID_URL_TO_GOOGLE_MAP =
            "http://maps.google.cn/maps/api/geocode/json?latlng=%1$s,%2$s&language=EN";
    private static final String CITYID_URL_END = "%22&diagnostics=true&format=json";
    private static final String WEATHERINFO_URL_START =
            "https://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20weather.forecast%20where%20woeid=";
    private static final String WEATHERINFO_URL_END = "%20and%20u=%22c%22&format=json";
    /**
     * Both placeholders are filled positionally. A base path "base" and the os "android" give
     * "base/userApp/v1.1.0/package?os=android".
     */
    private static final String URL_QUERY_NEW_VERSION = "%1$s/userApp/v1.1.0/package?os=%2$s";
    /**
     * Used for both enabling and disabling automatic log upload; the two differ only in the JSON
     * body and in the request kind given to MatrixUtil.
     */
    private static final String AUTHORIZE_UPLOAD_FAIL_MESSAGE_URL = "%1$s/userApp/v1.1.0/logUploadStatus";
    /**
     * The query template has the v1.1.0 segment and the save template does not. Both take the home
     * id through %2$d, so the argument must be an integer.
     */
    private static final String SHORTCUT_CMD_QUERY_URL = "%1$s/userApp/v1.1.0/homes/%2$d/layout";
    private static final String SHORTCUT_CMD_SAVE_URL = "%1$s/userApp/homes/%2$d/layout";
    public static final String URL_UPLOAD_LOG = "%1$s/userApp/v1.1.0/file";
    private static final String TAG = "BaseService";
    private static final String KEY_JSON_CATEGORY = "category";
    private static final String KEY_JSON_HEADER = "header";
    private static final String KEY_JSON_NOTIFY_TYPE = "notifyType";
    private static final String CATEGORY_CMD = "cmd";
    /**
     * Only a header whose category is "cmd" and whose notifyType equals this value makes
     * parseMqttInfo post an EventLogCollection.
     */
    private static final String NOTIFY_TYPE_LOG_COLLECTION = "logCollect";
    /**
     * The ack body JSON puts an empty string under this key.
     */
    private static final String MESSAGE_ACK_MESSAGE_HEADER = "header";
    /**
     * Despite its name this holds "body". It is the key of the incoming payload's inner object
     * that carries the event id, and the key under which the outgoing ack puts "eventId:phone".
     */
    private static final String MESSAGE_ACK_MESSAGE_ID = "body";
    /**
     * Joins the event id and the phone value with a colon. For example, "e1" and "p9" give
     * "e1:p9".
     */
    private static final String MESSAGE_ACK_MESSAGE_CONTENT = "%1$s:%2$s";
    private static final String MESSAGE_KEY_MESSAGE_ID = "eventId";
    private static final String MESSAGE_KEY_REPLY_TO_TOPIC = "replyToTopic";
    private static final String MQTT_HEADER = "header";
    private static final String MQTT_BODY = "body";
    /**
     * Each TaskInfoEntity built here is tagged with this msg type, and this class's own callback
     * is registered under it. As a result, handleMatrixMsg sends successful replies for these
     * tasks to mOnRcvBaseModuleMsg.
     */
    private static final int MODULE_ID = 1;
    /**
     * Holds the last MQTT payload seen by parseMqttInfo, so that a parse-failure report can
     * include the raw content.
     */
    private String mBoundMessageContent;
    /**
     * The three feature flags are kept as strings and indexed 0, 1 and 2 by getConfig and
     * setConfig. Only the defaults are set here, and nothing in this class reads them for its own
     * logic.
     */
    private String mEnableCmdConfirmFeatrueCfg = "false";
    private String mEnableMQTTSupportMeasuresCfg = "true";
    private String mEnableOperationExperienceOpt = "true";
    private Context mContext;
    /**
     * Maps a msg type to a single callback. handleMatrixMsg picks one callback by the task's msg
     * type, while handleMqttMsg calls every entry in index order.
     */
    private SparseArray<UspSysCb> mModuleCallbacks = new SparseArray<>();
    /**
     * The number given to the last element of a list that has no stored rule. Earlier elements
     * count down from it.
     */
    private static final int SORT_NUMBER_DEFAULT = 10000;
    /**
     * Created and started once in init. SDK callbacks are handled on this thread instead of the
     * thread that delivered them.
     */
    private HandlerThread mHandleSDKCallbackThread;
    /**
     * Stays null if the thread's looper is null, and in that case mOnRecvMsg cannot post anything.
     */
    private Handler mHandleSDKCallbackHandler;
    /**
     * The matrix id from the user service proxy is the destination argument of every UspMessage
     * this class builds.
     */
    private static int getMatrixId() {
        UserServiceProxy userServiceProxy =
                (UserServiceProxy) ProxyManager.getInstance().getServiceProxy(ProxyManager.USER_SERVICE_PROXY);
        return userServiceProxy.getMatrixId();
    }

    /**
     * Returns the current home id from the device service proxy; it fills the shortcut URL
     * templates.
     */
    private int getHomeId() {
        DeviceServiceProxy deviceServiceProxy =
                (DeviceServiceProxy) ProxyManager.getInstance().getServiceProxy(ProxyManager.DEVICE_SERVICE_PROXY);
        return deviceServiceProxy.getHomeId();
    }

    /**
     * Registered with UspMatrix at the end of init. It returns 0 to the SDK at once and defers the
     * work to the handler thread. Message type 9 is fanned out as MQTT to all module callbacks;
     * every other type is matched to a task.
     */
    private UspSysCb mOnRecvMsg = new UspSysCb() {
        @Override
        public int onRecvMsg(final UspMessage uspMsg) {
            mHandleSDKCallbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (uspMsg.getMsg()) {
                        case 9:
                            LogUtil.d(TAG, "MQTT msg notify body");
                            handleMqttMsg(uspMsg);
                            break;

                        default:
                            handleMatrixMsg(uspMsg);
                            break;
                    }
                }
            });
            return 0;
        }
    };

    /**
     * Sorts a reply by status code. Codes 200 to 299 count as success unless the body carries an
     * error; 400 and above with a body are parsed as an error entity; anything else goes to
     * handleOperationError. For example, status 204 with body {"error_code":0} and no error_desc
     * is treated as success and passed to the module callback.
     */
    private int handleMatrixMsg(UspMessage uspMsg) {
        // Field 0 is the status code and field 39 the body, the same layout responseListener
        // builds. A message without a status field defaults to 200 and is treated as success.
        int statusCode = uspMsg.getUint(0, 200);
        String response = uspMsg.getString(39);
        int dstResId = uspMsg.getDstResId();
        // The destination resource id is the task id. A reply with no live task, or for a
        // cancelled task, is dropped without any callback.
        Task<?> task = TaskManager.getInstance().getTaskById(dstResId);
        if (task == null || task.isCancelled()) {
            LogUtil.e(TAG, "handleMatrixMsg received msg  dstResId  have not related task or task is cancelled");
            return 0;
        }
        if (null != task.getTaskInfoEntity()) {
            LogUtil.d(TAG, String.format(Locale.US, "handleMatrixMsg statusCode:%d, type:%d, %d", statusCode,
                    task.getTaskInfoEntity().getMsgType(), task.getTaskInfoEntity().getRequestType()));
            LogUtil.d(TAG, String.format(Locale.US, "handleMatrixMsg statusCode:%d, type:%d, %d", statusCode,
                    task.getTaskInfoEntity().getMsgType(), task.getTaskInfoEntity().getRequestType()));
        }

        /**
         * 状态码在300-200之间，则认为是成功，返回码-1视为失败
         */
        if (300 > statusCode
                && 200 <= statusCode) {
            // A 2xx body is inspected only if it contains the text "error_code". Any other 2xx
            // body goes straight to the module callback.
            ErrorRspEntity erEntity = null;
            if (!TextUtils.isEmpty(response) && response.contains("error_code")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt yields -1 both when the key is missing and when the value is not
                    // numeric. The next check turns a present but non-numeric value into 10000.
                    // For example, "error_code":"abc" gives optInt -1 and a non-empty optString,
                    // so the code becomes 10000. A literal -1 also becomes 10000, because its
                    // string form is "-1".
                    int errorCode = jsonObject.optInt("error_code", -1);
                    if (errorCode == -1 && !TextUtils
                            .isEmpty(jsonObject.optString("error_code"))) {
                        errorCode = 10000;
                    }
                    erEntity =
                            new ErrorRspEntity(errorCode, jsonObject.optString("error_desc"));
                } catch (Exception e) {
                    LogUtil.e(TAG, "handleMatrixMsg exception", e);
                }
            }
            // A non-zero error code always fails the task, even though the HTTP status was 2xx.
            if (erEntity != null && erEntity.getErrorCode() != 0) {
                task.handleError(erEntity.getErrorCode(), new ErrorRspError(erEntity.getErrorCode(),
                        erEntity.getErrorDesc(), null));
            } else if (erEntity != null && !TextUtils.isEmpty(erEntity.getErrorDesc())) {
                // A zero code with a non-empty description still fails the task, and the error
                // reports code 0.
                task.handleError(erEntity.getErrorCode(), new ErrorRspError(erEntity.getErrorCode(),
                        erEntity.getErrorDesc(), null));
            } else {
                try {
                    // A successful reply goes only to the callback for the task's msg type. If
                    // none is registered, the task receives neither success nor error.
                    UspSysCb moduleCallback = mModuleCallbacks.get(task.getTaskInfoEntity().getMsgType());
                    if (null != moduleCallback) {
                        moduleCallback.onRecvMsg(uspMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, "handleMatrixMsg exception", e);
                    // An exception thrown by the module callback, including a parse failure in
                    // parseResponse, becomes a TaskError with code 0.
                    task.handleError(0, new TaskError(e));
                }
            }
        } else if (400 <= statusCode
                && !TextUtils.isEmpty(response)) {
            // The priority matches the 2xx branch: a non-zero body code, then a non-empty
            // description, then the HTTP status itself. For example, status 404 with body "{}"
            // leads to ErrorResponseCodeError(404) with code 404.
            ErrorRspEntity erEntity = null;
            try {
                erEntity = JSON.parseObject(response, ErrorRspEntity.class);
                if (erEntity != null && erEntity.getErrorCode() != 0) {
                    task.handleError(erEntity.getErrorCode(), new ErrorRspError(erEntity.getErrorCode(),
                            erEntity.getErrorDesc(), null));
                } else if (erEntity != null && !TextUtils.isEmpty(erEntity.getErrorDesc())) {
                    task.handleError(erEntity.getErrorCode(),
                            new ErrorRspError(erEntity.getErrorCode(), erEntity.getErrorDesc(), null));
                } else {
                    task.handleError(statusCode, new ErrorResponseCodeError(statusCode));
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "handleMatrixMsg: ", e);
                // If the error body cannot be parsed, the task still fails, with code 0 and the
                // HTTP status wrapped in the error.
                task.handleError(0, new ErrorResponseCodeError(statusCode));
            }
        } else {
            // This branch takes statuses below 200, 300 to 399, and 400 or above with an empty
            // body. For example, 500 with an empty body becomes ErrorResponseCodeError(500) with
            // code 0.
            handleOperationError(statusCode, response, task);
        }
        // The return value is ignored by both callers.
        return 0;
    }

    /**
     * The ack is sent before fan-out, so it goes out even if a callback throws. The loop sits
     * inside one try, so a callback that throws stops the callbacks after it.
     */
    private void handleMqttMsg(UspMessage uspMsg) {
        sendAckIfNeed(uspMsg);
        try {
            for (int i = 0, size = mModuleCallbacks.size(); i < size; ++i) {
                mModuleCallbacks.valueAt(i).onRecvMsg(uspMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "handleMqttMsg get exception", e);
        }
    }

    private void sendAckIfNeed(UspMessage uspMsg) {
        // Field 5 holds the MQTT JSON payload. The substring test skips JSON parsing for payloads
        // that cannot contain both keys.
        String msg = uspMsg.getString(5);
        if (msg.contains(MESSAGE_KEY_REPLY_TO_TOPIC) && msg.contains(MESSAGE_KEY_MESSAGE_ID)) {
            try {
                JSONObject msgPayload = new JSONObject(msg);
                // The header and body are read with getString and parsed again. This works whether
                // they arrive as nested objects or as JSON text, because getString on an object
                // value returns its JSON text.
                JSONObject msgHeader = new JSONObject(msgPayload.getString(MESSAGE_ACK_MESSAGE_HEADER));
                String replyTopic = msgHeader.getString(MESSAGE_KEY_REPLY_TO_TOPIC);
                JSONObject msgBody = new JSONObject(msgPayload.getString(MESSAGE_ACK_MESSAGE_ID));
                String eventId = msgBody.getString(MESSAGE_KEY_MESSAGE_ID);
                // The phone part of the ack comes from SDK configuration, read with the initial
                // instance id and two fixed keys.
                String phone = UspCfg.getString(UspSys.getInitialInstanceId(), 52, 6);
                if (TextUtils.isEmpty(replyTopic) || TextUtils.isEmpty(eventId)) {
                    LogUtil.d(TAG, "The replyTopic or event id is empty");
                } else {
                    // Both the reply topic and the event id must be non-empty; otherwise the ack
                    // is skipped and only a log line is written.
                    sendMqttMessageACK(replyTopic, eventId, phone);
                }
            } catch (JSONException e) {
                // A JSON failure only skips the ack. handleMqttMsg still passes the message to the
                // callbacks.
                e.printStackTrace();
                LogUtil.e(TAG, "sendAckIfNeed get JSONException: " + e.getMessage());
            }
        } else {
            LogUtil.e(TAG, "sendAckIfNeed !msg.contains(MESSAGE_KEY_REPLY_TO_TOPIC) "
                    + "|| !msg.contains(MESSAGE_KEY_MESSAGE_ID)");
        }
    }

    /**
     * Status 999 is parsed as an error body, and the task fails only if that body has a non-zero
     * error code; otherwise the task receives no result at all. Any other status fails the task
     * with code 0.
     */
    private void handleOperationError(int statusCode, String response, Task<?> task) {
        if (statusCode == 999) {
            ErrorRspEntity erEntity = null;
            try {
                erEntity = JSON.parseObject(response, ErrorRspEntity.class);
            } catch (Exception e) {
                LogUtil.e(TAG, "handleOperationError Exception " + e.getLocalizedMessage());
            }
            if (erEntity != null && erEntity.getErrorCode() != 0) {
                task.handleError(erEntity.getErrorCode(), new TaskError(erEntity.getErrorDesc(), null));
            }
        } else {
            task.handleError(0, new ErrorResponseCodeError(statusCode));
        }
    }

    /**
     * Wraps each HTTP response as a UspMessage with the response's destination id, status in field
     * 0 and body in field 39, so that HTTP and SDK replies share one path. It calls
     * handleMatrixMsg directly on the listener's thread, without posting to the handler thread.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onResponded(Response response) {
            UspMessage message = new UspMessage(0, 0,
                    0, response.getDestinationId(), 0);
            message.addUint(0, response.getStatusCode());
            message.addString(39, response.getBody());
            handleMatrixMsg(message);
        }
    };

    /**
     * Registered under MODULE_ID in init. Because handleMqttMsg calls every callback, this one
     * receives all type-9 MQTT messages as well as successful replies for tasks tagged with
     * MODULE_ID.
     */
    private UspSysCb mOnRcvBaseModuleMsg = new UspSysCb() {
        @Override
        public int onRecvMsg(UspMessage uspMessage) {
            LogUtil.d(TAG, "mOnRcvBaseModuleMsg msg " + uspMessage.getMsg());
            switch (uspMessage.getMsg()) {
                case 9:
                    parseMqttInfo(uspMessage);
                    break;

                default:
                    parseResponse(uspMessage);
                    break;
            }
            return 0;
        }
    };

    /**
     * Only the header's category and notifyType are checked. A log-collection command is turned
     * into an EventBus post, and every other message is ignored.
     */
    private void parseMqttInfo(UspMessage uspMsg) {
        try {
            String mqttPayload = uspMsg.getString(5);
            mBoundMessageContent = mqttPayload;
            String category = getMqttMessageCategory(mqttPayload);
            if (CATEGORY_CMD.equals(category)) {
                String notifyType = getMqttMessageNotifyType(mqttPayload);
                if (NOTIFY_TYPE_LOG_COLLECTION.equals(notifyType)) {
                    LogUtil.d(TAG, "Receive mqtt message to collect log");
                    EventBus.getDefault().post(new EventLogCollection());
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "parseMqttInfo", e);
            // Posts an error report that contains the raw payload stored just above.
            BoundMasterUtil.createAndPostBoundMessage("UPLOAD LOG", "Parse MQTT", "ERROR",
                    "Invalid Mqtt Info", mBoundMessageContent, "IOT SMARTHOME",
                    "The MQTT info is invalid, please contact the IoT smarthome(NA)"
                            + " developer to check the return value");
        }
    }

    /**
     * Returns an empty string on any JSON error or missing key, so the equals check in
     * parseMqttInfo simply fails.
     */
    private String getMqttMessageCategory(String payload) {
        try {
            JSONObject jsonObjMsg = new JSONObject(payload);
            String header = jsonObjMsg.getString(KEY_JSON_HEADER);
            JSONObject jsonObjHeader = new JSONObject(header);
            return jsonObjHeader.getString(KEY_JSON_CATEGORY);
        } catch (JSONException e) {
            LogUtil.e(TAG, "getMqttMessageCategory", e);
        }
        return "";
    }

    /**
     * Follows the same pattern as getMqttMessageCategory but reads notifyType from the header; it
     * returns an empty string on failure.
     */
    private String getMqttMessageNotifyType(String payload) {
        try {
            JSONObject jsonObjMsg = new JSONObject(payload);
            String header = jsonObjMsg.getString(KEY_JSON_HEADER);
            JSONObject jsonObjHeader = new JSONObject(header);
            return jsonObjHeader.getString(KEY_JSON_NOTIFY_TYPE);
        } catch (JSONException e) {
            LogUtil.e(TAG, "getMqttMessageNotifyType", e);
        }
        return "";
    }

    /**
     * Turns a successful reply body into the task's result. A task without a results type, such as
     * the log-upload and push tasks, gets a null result. Otherwise fastjson parses the body into
     * that type, for example UpgradeInfoEntity for appGetNewVersion.
     */
    private void parseResponse(UspMessage uspMessage) {
        int dstResId = uspMessage.getDstResId();
        Task<?> task = TaskManager.getInstance().getTaskById(dstResId);
        // Replies for tasks of other modules are ignored here, even though this method is only
        // called through the MODULE_ID callback.
        if (task.getTaskInfoEntity().getMsgType() != MODULE_ID) {
            return;
        }
        // A -1 message type is only logged, and parsing continues.
        if (uspMessage.getMsg() == -1) {
            LogUtil.e(TAG, "parseResponse UMatrix_GetRspType == -1 from SDK");
        }
        String response = uspMessage.getString(39);
        int statusCode = uspMessage.getUint(0, 200);
        final TypeReference<?> resultType = task.getTaskInfoEntity().getResultsType();
        if (null == resultType) { // 如果用户没有指定指定特定类型，获取不到result直接返回即可
            if (!task.isCancelled()) {
                task.handleSuccess(statusCode, null);
            }
        } else {
            if (!task.isCancelled()) {
                // A parse exception is not caught here. It reaches the catch in handleMatrixMsg
                // and fails the task.
                Object result = JSON.parseObject(response, resultType);
                task.handleSuccess(statusCode, result);
            }
        }
    }

    /**
     * A second call is a no-op because mContext is already set. The order matters: the handler
     * exists before any callback is installed, and UspMatrix.setCallback comes last, after all SDK
     * parts are initialised.
     */
    @Override
    public void init(Context context) {
        if (null != mContext) {
            LogUtil.d(TAG, "init invoked null != mContext already initialized");
            return;
        }
        mContext = context;
        mHandleSDKCallbackThread = new HandlerThread("BaseService");
        mHandleSDKCallbackThread.start();
        if (mHandleSDKCallbackThread.getLooper() != null) {
            mHandleSDKCallbackHandler = new Handler(mHandleSDKCallbackThread.getLooper());
        }
        HttpProtocolStack.getInstance().init(mContext);
        HttpProtocolStack.getInstance().setResponseListener(responseListener);

        registerModuleCallback(mOnRcvBaseModuleMsg, MODULE_ID);

        // If the logs directory cannot be resolved, logPath stays "". The same path is passed as
        // both path arguments to UspSys.initial.
        String logPath = "";
        File logFile = FileUtil.combineDir(context, "logs");
        if (null != logFile) {
            try {
                logPath = logFile.getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        UspSys.initial(logPath, logPath, new UspOsAndroid(mContext));

        initTLS(context);

        UspProtocol.initial();
        UspHttp.initial();
        UspLogin.initial();
        UspMqtt.initial();
        UspMatrix.initial();
        UspMatrix.setCallback(mOnRecvMsg);
    }

    /**
     * Copies the "config" asset folder into the app directory only when the folder is absent.
     * Changed assets are not copied again after the first run. UspTls.initial runs after the copy
     * so the files are in place.
     */
    private void initTLS(Context context) {
        String workPath = FileUtil.getAppPath(context);
        String assetPath = "config";
        String workPathSSL = workPath + "/" + assetPath;
        if (!FileUtil.isFileExist(workPathSSL)) {
            FileUtil.copyAssets(context, assetPath, workPathSSL);
        }
        UspTls.initial();
    }

    /**
     * The entity carries the version-query URL with an empty body. Its results type makes
     * parseResponse deserialise the reply into an UpgradeInfoEntity.
     */
    @Override
    public TaskInfoEntity appGetNewVersion() {
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US, URL_QUERY_NEW_VERSION, basePath, "android");
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, "",
                3, 1);
        entity.setMsgType(MODULE_ID);
        entity.setResultsType(new TypeReference<UpgradeInfoEntity>() {
        });
        return entity;
    }

    /**
     * Sends the body {"status":"disable","detail":reason}. There is no results type, so success
     * reports null.
     */
    @Override
    public TaskInfoEntity disableAutoUploadLog(String reason) {
        LogUtil.d(TAG, "send disableAutoUploadLog");
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US,
                AUTHORIZE_UPLOAD_FAIL_MESSAGE_URL, basePath);
        LogUtil.d(TAG, "disableAutoUploadLog url = " + url);
        com.alibaba.fastjson.JSONObject body = new com.alibaba.fastjson.JSONObject();
        body.put("status", "disable");
        body.put("detail", reason);
        String strBody = body.toJSONString();
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, strBody,
                6, 1);
        entity.setMsgType(MODULE_ID);
        return entity;
    }

    /**
     * Sends the body {"status":"able"} to the same URL as disableAutoUploadLog, with a different
     * request kind.
     */
    @Override
    public TaskInfoEntity enableAutoUploadLog() {
        LogUtil.d(TAG, "send auto UploadLog Enable" );
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US,
                AUTHORIZE_UPLOAD_FAIL_MESSAGE_URL, basePath);
        LogUtil.d(TAG, "autoUploadLogEnable url = " + url);
        com.alibaba.fastjson.JSONObject body = new com.alibaba.fastjson.JSONObject();
        body.put("status", "able");
        String strBody = body.toJSONString();
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, strBody,
                4, 1);
        entity.setMsgType(MODULE_ID);
        return entity;
    }

    /**
     * Builds the SDK message directly instead of going through MatrixUtil. The entity id goes into
     * the message, and handleMatrixMsg matches replies to tasks by id. The key and registration id
     * are sent as JSON in field 39.
     */
    @Override
    public TaskInfoEntity enablePush(String authorisationKey, String registerId) {
        int instId = UspSys.getInitialInstanceId();
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("authorizationkey", authorisationKey);
        jsonObject.put("registrationid", registerId);
        TaskInfoEntity entity = new TaskInfoEntity();
        entity.setMsgType(MODULE_ID);
        UspMessage uspMessage = new UspMessage(instId, 84, entity.getId(),
                getMatrixId(), 55);
        uspMessage.addString(39, jsonObject.toString());
        entity.setUspMessage(uspMessage);
        return entity;
    }

    /**
     * Uses the same message kind as enablePush but with an empty body.
     */
    @Override
    public TaskInfoEntity disablePush() {
        int instId = UspSys.getInitialInstanceId();
        TaskInfoEntity entity = new TaskInfoEntity();
        entity.setMsgType(MODULE_ID);
        UspMessage uspMessage = new UspMessage(instId, 84, entity.getId(),
                getMatrixId(), 55);
        uspMessage.addString(39, "");
        entity.setUspMessage(uspMessage);
        return entity;
    }

    /**
     * The body is null, the user must be online, and the reply is parsed as a list of
     * GridDisplayEntity.
     */
    @Override
    public TaskInfoEntity queryAllShortcut() {
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US,
                SHORTCUT_CMD_QUERY_URL, basePath, getHomeId());
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, null,
                3, 1);
        entity.setMsgType(MODULE_ID);
        entity.setIsNeedUserOnline(true);
        entity.setResultsType(new TypeReference<List<GridDisplayEntity>>() {
        });
        return entity;
    }

    /**
     * Returns null for a null or empty list, so callers must check before queuing. Otherwise it
     * posts the layout built by getSaveShortcutRequestBody and expects an Integer result.
     */
    @Override
    public TaskInfoEntity saveShortcut(List<GridDisplayEntity> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US, SHORTCUT_CMD_SAVE_URL, basePath, getHomeId());
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, getSaveShortcutRequestBody(list),
                1, 1);
        entity.setMsgType(MODULE_ID);
        entity.setIsNeedUserOnline(true);
        entity.setResultsType(new TypeReference<Integer>() {
        });
        return entity;
    }

    @Override
    public void close() {
    }

    /**
     * Types 0, 1 and 2 map to the three flag fields. Any other type returns null.
     */
    @Override
    public String getConfig(int type) {
        switch (type) {
            case 0:
                return mEnableCmdConfirmFeatrueCfg;
            case 1:
                return mEnableMQTTSupportMeasuresCfg;
            case 2:
                return mEnableOperationExperienceOpt;
            default:
                break;
        }
        return null;
    }

    /**
     * Unknown types are ignored. The value is stored as given, including null.
     */
    @Override
    public void setConfig(int type, String value) {
        switch (type) {
            case 0:
                mEnableCmdConfirmFeatrueCfg = value;
                break;
            case 1:
                mEnableMQTTSupportMeasuresCfg = value;
                break;
            case 2:
                mEnableOperationExperienceOpt = value;
                break;
            default:
                break;
        }
    }

    /**
     * A later registration with the same module id replaces the earlier callback.
     */
    @Override
    public void registerModuleCallback(UspSysCb uspSysCb, int moduleId) {
        mModuleCallbacks.put(moduleId, uspSysCb);
    }

    /**
     * The broker address, port, topic, credentials and physical id fill fields 24 to 29 in
     * parameter order, with the port as an unsigned int.
     */
    @Override
    public TaskInfoEntity subscribeMqttEvent(
            String serverIp, int serverPort,
            String topic, String userName,
            String passWord, String physicalId) {
        int instId = UspSys.getInitialInstanceId();
        TaskInfoEntity entity = new TaskInfoEntity();
        entity.setMsgType(MODULE_ID);
        UspMessage uspMessage = new UspMessage(instId, 84,
                entity.getId(), getMatrixId(),
                27);
        uspMessage.addString(24, serverIp);
        uspMessage.addUint(25, serverPort);
        uspMessage.addString(26, topic);
        uspMessage.addString(27,
                userName);
        uspMessage.addString(28,
                passWord);
        uspMessage.addString(29,
                physicalId);
        entity.setUspMessage(uspMessage);
        return entity;
    }

    /**
     * Builds {"header":"","body":"eventId:phone"} addressed to the reply topic, and sends it on
     * the shared thread pool instead of the handler thread. Its resource id is 0, so it is not
     * tied to any task.
     */
    private void sendMqttMessageACK(String topic, String eventId, String phone) {
        int instId = UspSys.getInitialInstanceId();
        final UspMessage uspMessage = new UspMessage(instId, 84,
                0, getMatrixId(), 56);
        com.alibaba.fastjson.JSONObject body = new com.alibaba.fastjson.JSONObject();
        body.put(MESSAGE_ACK_MESSAGE_HEADER, "");
        body.put(MESSAGE_ACK_MESSAGE_ID,
                String.format(Locale.US, MESSAGE_ACK_MESSAGE_CONTENT, eventId, phone));
        uspMessage.addString(26, topic);
        uspMessage.addString(39, body.toJSONString());
        Threadpool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                uspMessage.send();
            }
        });
        LogUtil.d(TAG, "sendMqttMessageACK");
    }

    /**
     * Returns 2 if either entity has no stored rule, 1 after both updates, and 0 on any exception.
     * The swap uses sums and differences instead of a temporary variable: from 5 and to 9 give
     * from 14, then to 14-9=5, then from 14-5=9. The two updates are separate calls.
     */
    @Override
    public int saveSortSwapResult(int groupId, Sortable fromEntity, Sortable toEntity) {
        try {
            SortingRuleDao sortingRuleDao = DatabaseHelper.getHelper(mContext).getSortingRuleDao();
            SortingRule fromSortingRule =
                    sortingRuleDao.queryBuilder().where().eq("groupId", groupId)
                            .and().eq("key", fromEntity.getSortUniqueKey()).queryForFirst();
            SortingRule toSortingRule =
                    sortingRuleDao.queryBuilder().where().eq("groupId", groupId)
                            .and().eq("key", toEntity.getSortUniqueKey()).queryForFirst();
            if (fromSortingRule == null || toSortingRule == null) {
                return 2;
            }
            fromSortingRule.setSortNumber(fromSortingRule.getSortNumber() + toSortingRule.getSortNumber());
            toSortingRule.setSortNumber(fromSortingRule.getSortNumber() - toSortingRule.getSortNumber());
            fromSortingRule.setSortNumber(fromSortingRule.getSortNumber() - toSortingRule.getSortNumber());
            sortingRuleDao.update(fromSortingRule);
            sortingRuleDao.update(toSortingRule);

            return 1;
        } catch (Exception e) {
            LogUtil.e(TAG, "saveSortSwapResult", e);
        }
        return 0;

    }

    /**
     * Walks the list from the end and makes stored sort numbers strictly decrease toward the
     * front. It creates missing rules and lowers any rule that is not below its successor, then
     * writes each number back onto the Sortable. For example, [A,B,C] with no rules gives C=10000,
     * B=9999, A=9998, and returns true.
     */
    @Override
    public synchronized boolean makeListSorted(int groupId, List<Sortable> sortableList) {
        boolean hasReorder = false;
        if (null != sortableList && sortableList.size() > 0) {
            try {
                SortingRuleDao sortingRuleDao = DatabaseHelper.getHelper(mContext).getSortingRuleDao();
                Sortable succSortable = sortableList.get(sortableList.size() - 1);
                SortingRule succSortingRule = sortingRuleDao.queryBuilder().where().eq("groupId", groupId)
                        .and().eq("key", succSortable.getSortUniqueKey()).queryForFirst();
                if (succSortingRule == null) {
                    succSortingRule = new SortingRule();
                    succSortingRule.setGroupId(groupId);
                    succSortingRule.setKey(succSortable.getSortUniqueKey());
                    // Creating only the last element's rule does not set hasReorder; only changes
                    // to earlier elements do.
                    succSortingRule.setSortNumber(SORT_NUMBER_DEFAULT);
                    sortingRuleDao.create(succSortingRule);
                }
                succSortable.setSortNumber(succSortingRule.getSortNumber());
                for (int i = sortableList.size() - 2; i >= 0; i--) {
                    Sortable sortable = sortableList.get(i);
                    SortingRule sortingRule = sortingRuleDao.queryBuilder().where().eq("groupId", groupId)
                            .and().eq("key", sortable.getSortUniqueKey()).queryForFirst();
                    if (sortingRule == null) { //不存在，就按照succsortingrule排序，新建一个sortingrule
                        sortingRule = new SortingRule();
                        sortingRule.setGroupId(groupId);
                        sortingRule.setKey(sortable.getSortUniqueKey());
                        // A new rule takes the successor's number minus 1, whatever gap the other
                        // stored numbers have.
                        sortingRule.setSortNumber(succSortable.getSortNumber() - 1);
                        sortable.setSortNumber(sortingRule.getSortNumber());
                        sortingRuleDao.create(sortingRule);
                        hasReorder = true;
                    } else { //如果数据库里存在sortrule，但是sort里面并没有初始化，所以要set进去
                        sortable.setSortNumber(sortingRule.getSortNumber());
                        //如果存储的顺序不对，在更新一遍保证一致
                        if (sortable.getSortNumber() >= succSortable.getSortNumber()) {
                            sortingRule.setSortNumber(succSortable.getSortNumber() - 1);
                            sortable.setSortNumber(sortingRule.getSortNumber());
                            UpdateBuilder updateBuilder = sortingRuleDao.updateBuilder();
                            updateBuilder.updateColumnValue("sortNumber", sortable.getSortNumber())
                                    .where().eq("id", sortingRule.getId());
                            updateBuilder.update();
                            hasReorder = true;
                        }
                    }

                    // The current element becomes the successor for the next step toward the
                    // front.
                    succSortable = sortable;
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "makeListSorted", e);
                // Returning true after a failure tells the caller the order may need to be applied
                // again.
                hasReorder = true; //防止出现异常时，没有正确排序
            }
        }
        return hasReorder;
    }

    /**
     * Only copies stored numbers onto the Sortables. Entries without a rule keep their current
     * number, and no rules are created.
     */
    @Override
    public synchronized void setSortNumbers(int groupId, List<Sortable> sortableList) {
        try {
            if (null != sortableList && sortableList.size() > 0) {
                SortingRuleDao sortingRuleDao = DatabaseHelper.getHelper(mContext).getSortingRuleDao();
                for (Sortable sortable : sortableList) {
                    SortingRule sortingRule = sortingRuleDao.queryBuilder().where().eq("groupId", groupId)
                            .and().eq("key", sortable.getSortUniqueKey()).queryForFirst();
                    if (sortingRule != null) {
                        sortable.setSortNumber(sortingRule.getSortNumber());
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "setSortNumbers", e);
        }
    }

    /**
     * Returns the first rule for the group and key, or null if there is none or the query fails.
     */
    @Override
    public SortingRule getSortingRule(int groupId, final String sortKey) {
        try {
            SortingRuleDao sortingRuleDao = DatabaseHelper.getHelper(mContext).getSortingRuleDao();

            SortingRule sortingRule = sortingRuleDao.queryBuilder().where().eq("groupId", groupId)
                    .and().eq("key", sortKey).queryForFirst();
            return sortingRule;
        } catch (Exception e) {
            LogUtil.e(TAG, "getSortingRule", e);
        }
        return null;
    }

    /**
     * Deletes every rule that matches the group and key; failures are only logged.
     */
    @Override
    public void deleteSortingRule(int groupId, final String sortKey) {
        try {
            DeleteBuilder deleteBuilder =
                    DatabaseHelper.getHelper(mContext).getSortingRuleDao().deleteBuilder();
            deleteBuilder.where().eq("groupId", groupId).and().eq("key", sortKey);
            deleteBuilder.delete();
        } catch (Exception e) {
            LogUtil.e(TAG, "deleteSortingRule(sortkey)", e);
        }
    }

    /**
     * One table holds both kinds of record: a task row keyed by downpath, and thread rows whose
     * pid is the task id, each with a threadid. Each map entry (thread id to downloaded length)
     * updates or creates a thread row. Everything runs in one transaction, and the method returns
     * the task id, or -1 on SQLException.
     */
    @Override
    public int saveOrUpdateFileFDRTask(String name, final String downpath,
                                       String type, Map<Integer, Integer> map) {
        try {
            final FileDownRecordDao dao = DatabaseHelper.getHelper(mContext).getFileDownRecordDao();
            return TransactionManager.callInTransaction(dao.getConnectionSource(),
                    new Callable<Integer>() {
                        @Override
                        public Integer call() throws Exception {
                            FileDownRecord fdrTask =
                                    dao.queryBuilder().where().eq("downpath", downpath).queryForFirst();
                            if (null == fdrTask) {
                                fdrTask = new FileDownRecord(name, downpath, type);
                                LogUtil.d(
                                        TAG, String.format(Locale.US, "saveOrUpdateFileFDRTask : "
                                                        + "null == fdrTask, Create new download task, "
                                                        + "name = %1$s, downpath = %2$s, type = %3$s",
                                                name, downpath, type));
                            } else {
                                fdrTask.setName(name);
                                fdrTask.setType(type);
                                LogUtil.d(TAG, String.format(Locale.US,
                                        "saveOrUpdateFileFDRTask : !(null == fdrTask), "
                                                + "Update download task, name = %1$s, downpath = %2$s, "
                                                + "type = %3$s", name, downpath, type));
                            }
                            // The task row is saved first so that its id exists before any thread
                            // row refers to it through pid.
                            dao.createOrUpdate(fdrTask);

                            FileDownRecord fdrThread;
                            for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                                fdrThread = dao.queryBuilder().where().eq("pid", fdrTask.getId())
                                        .and().eq("threadid", entry.getKey()).queryForFirst();
                                if (null != fdrThread) {
                                    fdrThread.setDownlength(entry.getValue());
                                    LogUtil.d(TAG, String.format(Locale.US,
                                            "saveOrUpdateFileFDRTask : null != fdrThread, "
                                                    + "Update download taskThread, downpath = %1$s, "
                                                    + "threadId = %2$s, downlenth = %3$s",
                                            name, entry.getKey(), entry.getValue()));
                                } else {
                                    fdrThread = new FileDownRecord(fdrTask.getId(),
                                            entry.getKey(), entry.getValue());
                                    LogUtil.d(TAG, String.format(Locale.US,
                                            "saveOrUpdateFileFDRTask : !(null != fdrThread), "
                                                    + "Create new download taskThread, downpath = %1$s, "
                                                    + "threadId = %2$s, downlenth = %3$s",
                                            name, entry.getKey(), entry.getValue()));
                                }
                                dao.createOrUpdate(fdrThread);
                            }
                            return fdrTask.getId();
                        }
                    });
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.d(TAG, "saveOrUpdateFileFDRTask : saveOrUpdateFileFDRTask Failed");
        }
        return -1;
    }

    /**
     * Only updates an existing thread row. It returns -1 when the task or the thread row is
     * missing and the thread row's id on success.
     */
    @Override
    public int updateFDRThread(String downpath, int threadId, int pos) {
        try {
            FileDownRecordDao dao = DatabaseHelper.getHelper(mContext).getFileDownRecordDao();
            FileDownRecord fdrTask = dao.queryBuilder().where().eq("downpath", downpath).queryForFirst();
            if (null == fdrTask) {
                LogUtil.e(TAG, String.format(Locale.US, "updateFDRThread : null == fdrTask, "
                        + "Download task query failed, can't update data. downpath = %1$s", downpath));
                return -1;
            }
            FileDownRecord fdrTaskThread = dao.queryBuilder().where().eq("pid", fdrTask.getId())
                    .and().eq("threadid", threadId).queryForFirst();
            if (null == fdrTaskThread) {
                LogUtil.e(TAG, String.format(Locale.US,
                        "updateFDRThread : null == fdrTaskThread, Download taskThread query failed, "
                                + "can't update data., downpath = %1$s, threadId = %2$s, pos = %3$s",
                        downpath, threadId, pos));
                return -1;
            }
            fdrTaskThread.setDownlength(pos);
            dao.update(fdrTaskThread);
            return fdrTaskThread.getId();
        } catch (SQLException e) {
            LogUtil.e(TAG, "updateFDRThread", e);
        }
        return -1;
    }

    @Override
    public FileDownRecord queryFDRTask(String downpath) {
        try {
            FileDownRecordDao dao = DatabaseHelper.getHelper(mContext).getFileDownRecordDao();
            return dao.queryBuilder().where().eq("downpath", downpath).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "queryFDRTask", e);
        }
        return null;
    }

    /**
     * 查询文件中的多线程的数据
     */
    @Override
    public Map<Integer, Integer> queryFDRThreadData(String downpath) {
        // Returns thread id to downloaded length, plus the task id under the key -1. For example,
        // threads 0 at 100 and 1 at 250 for task 7 give {0:100, 1:250, -1:7}. The map is empty
        // when the task or its thread rows are missing, or on error.
        Map<Integer, Integer> data = new ConcurrentHashMap<>();
        try {
            FileDownRecordDao dao = DatabaseHelper.getHelper(mContext).getFileDownRecordDao();
            FileDownRecord fdrTask = dao.queryBuilder().where().eq("downpath", downpath).queryForFirst();
            if (null == fdrTask) {
                LogUtil.e(TAG, String.format(Locale.US, "queryFDRThreadData : null == fdrTask, "
                        + "Download task query failed, can't query data. downpath = %1$s", downpath));
                return data;
            }
            List<FileDownRecord> fdrTaskThreads
                    = dao.queryBuilder().where().eq("pid", fdrTask.getId()).query();
            if (null == fdrTaskThreads || fdrTaskThreads.isEmpty()) {
                LogUtil.e(TAG, String.format(Locale.US, "queryFDRThreadData : "
                                + "null == fdrTaskThreads || fdrTaskThreads.isEmpty(), Download task query failed, "
                                + "data is empty. downpath = %1$s", downpath));
                return data;
            }
            for (FileDownRecord fdrThread : fdrTaskThreads) {
                data.put(fdrThread.getThreadid(), fdrThread.getDownlength());
            }
            data.put(-1, fdrTask.getId());
            return data;
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "queryFDRThreadData", e);
        }
        return data;
    }

    /**
     * Inside one transaction, deletes the thread rows by pid and then the task row. It returns 1
     * even when no task exists, and -1 only on SQLException.
     */
    @Override
    public int deleteFDRTask(final String downpath) {
        try {
            final FileDownRecordDao dao = DatabaseHelper.getHelper(mContext)
                    .getFileDownRecordDao();
            return TransactionManager.callInTransaction(dao.getConnectionSource(),
                    new Callable<Integer>() {
                        @Override
                        public Integer call() throws Exception {
                            FileDownRecord fdrTask = dao.queryBuilder().where()
                                    .eq("downpath", downpath).queryForFirst();
                            if (null == fdrTask) {
                                LogUtil.e(
                                        TAG, String.format(Locale.US,
                                                "deleteFDRTask : null == fdrTask, Download task delete failed, "
                                        + "The task is not exist. downpath = %1$s", downpath));
                                return 1;
                            }

                            DeleteBuilder<FileDownRecord, Integer> deleteBuilder = dao.deleteBuilder();
                            deleteBuilder.where().eq("pid", fdrTask.getId());
                            deleteBuilder.delete();

                            dao.delete(fdrTask);
                            return 1;
                        }
                    });
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "deleteFDRTask", e);
        }
        return -1;
    }

    /**
     * Uses DatabaseHelper.getHelper, not the default-database helper.
     */
    @Override
    public int saveOrUpdateUserConfig(UserConfig userConfig) {
        return saveOrUpdateUserConfig(false, userConfig);
    }

    /**
     * Returns -1 for a null config and 1 after createOrUpdate, whether the row was created or
     * updated. A database failure is logged and returns -1.
     */
    @Override
    public int saveOrUpdateUserConfig(boolean useDefaultDatabase, UserConfig userConfig) {
        if (userConfig == null) {
            LogUtil.d(TAG, "saveOrUpdateUserConfig - UDS Storage info is null, ignore");
            return -1;
        }
        LogUtil.d(TAG, "queryUserConfigByType, useDefaultDatabase:"
                + useDefaultDatabase + ", type:" + userConfig.getType());
        DatabaseHelper databaseHelper = useDefaultDatabase ? 
                DatabaseHelper.getDefaultDatabaseHelper(mContext) : DatabaseHelper.getHelper(mContext);
        final UserConfigDao dao = databaseHelper.getUserConfigDao();
        try {
            Dao.CreateOrUpdateStatus result = dao.createOrUpdate(userConfig);
            if (result.isCreated()) {
                LogUtil.d(
                        TAG, "saveOrUpdateUserConfig - UserConfig is created, value = " + userConfig.toString());
            } else if (result.isUpdated()) {
                LogUtil.d(
                        TAG, "saveOrUpdateUserConfig - UserConfig is updated,"
                                + " value = " + userConfig.toString());
            }
            return 1;
        } catch (Exception e) {
            LogUtil.e(TAG, "saveOrUpdateUserConfig", e);
        }
        return -1;
    }

    @Override
    public UserConfig queryUserConfigByType(String type) {
        return queryUserConfigByType(false, type);
    }

    /**
     * An empty or null type returns null without a query. Otherwise it returns the first row with
     * that type from the chosen helper's database, or null.
     */
    @Override
    public UserConfig queryUserConfigByType(boolean useDefaultDatabase, String type) {
        if (TextUtils.isEmpty(type)) {
            LogUtil.d(TAG, "queryUserConfigByType - UserConfig is empty, ignore");
            return null;
        }
        LogUtil.d(TAG, "queryUserConfigByType, useDefaultDatabase:"
                + useDefaultDatabase + ", type:" + type);
        DatabaseHelper databaseHelper = useDefaultDatabase ?
                DatabaseHelper.getDefaultDatabaseHelper(mContext) : DatabaseHelper.getHelper(mContext);
        UserConfigDao dao = databaseHelper.getUserConfigDao();
        try {
            return dao.queryBuilder().where().eq("type", type).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "queryUserConfigByType", e);
        }
        return null;
    }

    /**
     * Returns null when no record matches the group and key, or when the query fails.
     */
    @Override
    public FileRecord getFileRecord(int groupId, String key) {
        FileRecord fileRecord = null;
        try {
            FileRecordDao dao = DatabaseHelper.getHelper(mContext).getFileRecordDao();
            fileRecord = dao.queryBuilder().where().eq("groupId", groupId)
                    .and().eq("key", key).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "getFileRecord", e);
        }
        return fileRecord;
    }

    /**
     * Creates or updates the record by its id; failures are only logged.
     */
    @Override
    public void saveFileRecord(FileRecord fileRecord) {
        try {
            FileRecordDao dao = DatabaseHelper.getHelper(mContext).getFileRecordDao();
            dao.createOrUpdate(fileRecord);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "saveFileRecord", e);
        }
    }

    /**
     * Deletes every record that matches the group and key.
     */
    @Override
    public void removeFileRecord(int groupId, String key) {
        try {
            DeleteBuilder deleteBuilder = DatabaseHelper.getHelper(mContext).getFileRecordDao().deleteBuilder();
            deleteBuilder.where().eq("groupId", groupId).and().eq("key", key);
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "removeFileRecord", e);
        }
    }

    /**
     * A null entity is ignored. Otherwise it is created or updated by id, and a SQLException is
     * only logged.
     */
    @Override
    public void createAndSaveHomeShortcut(GridDisplayEntity shortcutEntity) {
        if (shortcutEntity == null) {
            LogUtil.e(TAG, "createAndSaveHomeShortcut shortcutEntity is null");
            return;
        }
        try {
            DatabaseHelper.getHelper(mContext).getGridDisplayEntityDao().createOrUpdate(shortcutEntity);
        } catch (SQLException e) {
            LogUtil.e(TAG, "createAndSaveHomeShortcut failed! "
                    + "message =>" + shortcutEntity);
        }
    }

    /**
     * Never returns null. An empty table or a query failure both give a new empty list.
     */
    @Override
    public List<GridDisplayEntity> queryAllHomeShortcut() {
        List<GridDisplayEntity> entityList = new ArrayList<>();
        try {
            List<GridDisplayEntity> list =
                    DatabaseHelper.getHelper(mContext).getGridDisplayEntityDao().queryForAll();
            if (list == null || list.isEmpty()) {
                return entityList;
            } else {
                LogUtil.d(TAG, "GridDisplayEntity size: " + list.size() + "=====" + list.toString());
                return list;
            }
        } catch (SQLException e) {
            LogUtil.e(TAG, "queryAllHomeShortcut failed! "
                    + "message =>" + e.getMessage());
        }
        return new ArrayList<>();
    }

    /**
     * Only entities of type "device" or "rule" are deleted, each by id. Entities of other types
     * are left untouched.
     */
    @Override
    public void deleteShortcut(GridDisplayEntity shortcutEntity) {
        if (shortcutEntity == null) {
            LogUtil.e(TAG, "deleteShortcut shortcutEntity is null");
            return;
        }

        try {
            if ("device".equals(shortcutEntity.getType())) {
                DeleteBuilder deleteBuilder =
                        DatabaseHelper.getHelper(mContext).getGridDisplayEntityDao().deleteBuilder();
                Where where =
                        deleteBuilder.where().eq("id", shortcutEntity.getId());
                deleteBuilder.setWhere(where);
                deleteBuilder.delete();
            } else if ("rule".equals(shortcutEntity.getType())) {
                DeleteBuilder deleteBuilder =
                        DatabaseHelper.getHelper(mContext).getGridDisplayEntityDao().deleteBuilder();
                Where where =
                        deleteBuilder.where().eq("id", shortcutEntity.getId());
                deleteBuilder.setWhere(where);
                deleteBuilder.delete();
            }
        } catch (SQLException e) {
            LogUtil.e(TAG, "deleteShortcut failed! message =>" + shortcutEntity);
        }
    }

    /**
     * The delete builder has no where clause, so every shortcut row is removed.
     */
    @Override
    public void deleteAllShortcut() {
        try {
            DeleteBuilder deleteBuilder = DatabaseHelper.getHelper(mContext).getGridDisplayEntityDao()
                    .deleteBuilder();
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "deleteAllShortcut message =>" + e.getLocalizedMessage());
        }
    }

    /**
     * Each call returns a new random UUID as a string.
     */
    @Override
    public String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Builds {"layoutInfoList":[{"name":"home","layout":[{"type":t,"id":i},...]}]}, keeping the
     * order of the list. It returns null if fastjson throws.
     */
    private String getSaveShortcutRequestBody(List<GridDisplayEntity> list) {
        try {
            com.alibaba.fastjson.JSONObject bodyJson = new com.alibaba.fastjson.JSONObject();
            com.alibaba.fastjson.JSONObject requestJson = new com.alibaba.fastjson.JSONObject();
            JSONArray layoutInfoList = new JSONArray();
            JSONArray requestList = new JSONArray();
            for (GridDisplayEntity entity : list) {
                com.alibaba.fastjson.JSONObject request = new com.alibaba.fastjson.JSONObject();
                request.put("type", entity.getType());
                request.put("id", entity.getId());
                requestList.add(request);
            }
            requestJson.put("name", "home");
            requestJson.put("layout", requestList);
            layoutInfoList.add(requestJson);
            bodyJson.put("layoutInfoList", layoutInfoList);

            return bodyJson.toString();
        } catch (com.alibaba.fastjson.JSONException e) {
            LogUtil.e(TAG, "getSaveShortcutRequestBody failed! " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        return null;
    }
}
