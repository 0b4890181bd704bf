/*
 * Manages the user session: login and logout, registration, SMS and password flows, home
 * invitations, and local caches of user data. Most request methods only build a TaskInfoEntity
 * tagged with MODULE_ID and a request type, either as a UspMessage or through
 * MatrixUtil.matrixCommon, and return it to the caller. Replies come back through two callbacks
 * that init registers: the login-status callback and the module message callback. The module
 * callback routes responses by the task's request type to handlers that cache results in the
 * database and send local broadcasts, and routes MQTT pushes to user, device-user and force-logout
 * handlers. The login and matrix handle ids, login status, MQTT client id, country code and
 * current account are shared across all these paths, and init must run before anything that uses
 * mContext or the callbacks.
 */
package com.huawei.smarthome.service.user.impl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.huawei.smarthome.service.base.ServiceManager;
import com.huawei.smarthome.service.base.db.DatabaseHelper;
import com.huawei.smarthome.service.base.db.bean.CloudStorageSpace;
import com.huawei.smarthome.service.base.db.bean.InviteUser;
import com.huawei.smarthome.service.base.db.bean.User;
import com.huawei.smarthome.service.base.db.bean.UserConfig;
import com.huawei.smarthome.service.base.db.dao.itf.CloudStorageSpaceDao;
import com.huawei.smarthome.service.base.db.dao.itf.InviteUserDao;
import com.huawei.smarthome.service.base.db.dao.itf.UserDao;
import com.huawei.smarthome.service.base.db.utils.EncryptUtil;
import com.huawei.smarthome.service.base.frame.asyncoperate.Task;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskError;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskInfoEntity;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskManager;
import com.huawei.smarthome.service.base.itf.BaseService;
import com.huawei.smarthome.service.base.proxy.ProxyManager;
import com.huawei.smarthome.service.base.proxy.itf.DeviceServiceProxy;
import com.huawei.smarthome.service.base.proxy.itf.UserServiceProxy;
import com.huawei.smarthome.service.base.utils.FileUtil;
import com.huawei.smarthome.service.base.utils.LogUtil;
import com.huawei.smarthome.service.base.utils.MatrixUtil;
import com.huawei.smarthome.service.base.utils.NetSettingManager;
import com.huawei.smarthome.service.base.utils.NetworkUtil;
import com.huawei.smarthome.service.base.utils.RandomUtil;
import com.huawei.smarthome.service.boundmaster.util.BoundMasterUtil;
import com.huawei.smarthome.service.user.bean.DeviceUserLoginInfo;
import com.huawei.smarthome.service.user.bean.EndUserMqttEntity;
import com.huawei.smarthome.service.user.bean.LoginTokenEntity;
import com.huawei.smarthome.service.user.bean.SimpleInviteUser;
import com.huawei.smarthome.service.user.bean.UserMqttBody;
import com.huawei.smarthome.service.user.bean.UserMqttHeader;
import com.huawei.smarthome.service.user.bean.UserMqttPayload;
import com.huawei.smarthome.service.user.bean.UserRegisterEntity;
import com.huawei.smarthome.service.user.bean.VerifyCodeEntity;
import com.huawei.smarthome.service.user.itf.UserService;
import com.huawei.smarthome.service.user.util.UserPhoneRegUtil;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspLogin;
import com.huawei.usp.UspMatrix;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspMqtt;
import com.huawei.usp.UspSys;
import com.huawei.usp.UspSysCb;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Implements both the public UserService API and UserServiceProxy, and init registers this
 * instance with ProxyManager under USER_SERVICE_PROXY.
 */
public class UserServiceImpl implements UserService, UserServiceProxy {
    private static final String TAG = "UserService";

    /**
     * Every entity built here gets this as its msg type. parseResponse and callbackTask ignore any
     * task whose msg type is not 2, which equals this value, so changing it alone would make every
     * reply be dropped.
     */
    private static final int MODULE_ID = 2;

    /**
     * Priority passed to UspMqtt.loginAddPlugin in init.
     */
    private static final int MQTT_UI_PRIORITY = 190;
    /**
     * Priority passed to UspMatrix.loginAddPlugin in init.
     */
    private static final int MATRIX_UI_PRIORITY = 130;

    /**
     * The user-config type under which getLoginRandomCode stores its random code. It is the simple
     * name of User followed by the suffix.
     */
    private static final String USER_CONFIG_LOGIN_RANDOM_CODE = User.class.getSimpleName() + "user_config_login_random_code";
    /**
     * The user-config type under which getUuid stores the per-install device id that login sends.
     */
    private static final String USER_UUID = "UUID";

    /**
     * First argument to UspLogin.netChange from notifyNetworkConnected.
     */
    private static final int NETWORK_CONNECTED = 1;
    /**
     * First argument to UspLogin.netChange from notifyNetworkDisconnected, sent with zero and
     * empty strings for every other field.
     */
    private static final int NETWORK_DISCONNECTED = 2;

    /**
     * Set once by init. A non-null value marks the service as initialized, so a second init call
     * returns early.
     */
    private Context mContext;

    /**
     * Handle returned by UspLogin.objAlloc in login. It is freed before each new login, after a
     * logout response, on a force logout and by freeLoginResources or notifyAppFreeLoginId. It
     * counts as allocated only while positive.
     */
    private int mUspLoginId;
    /**
     * Matrix handle. Registration, SMS, invite-code and getMatrixId calls allocate it when needed.
     * It is overwritten from config after every login status change, and cancelTask resets it to
     * 0.
     */
    private int mMatrixId;
    private boolean isOnline = false;
    /**
     * Last login status seen. 100 means online (see isOnline), 101 is the state the callback
     * treats as failed or disconnected, and login sets 102 when the network is up. It starts at
     * 101.
     */
    private int mLoginStatus = 101;
    /**
     * MQTT client id taken from the token of the last successful login. onForceLogout acts only on
     * pushes that carry this same id.
     */
    private String mClientId = "";

    /**
     * Template for the user lookup: %1$s is the base path from NetSettingManager, and %2$s is the
     * adjusted account.
     */
    private static final String USER_CMD_URL = "%1$s/na/v1/enduser?username=%2$s";

    /**
     * %2$d is the current home id from getHomeId. The invite, list, confirm and refuse templates
     * format to the same path. They differ only in the third argument each caller passes to
     * MatrixUtil.matrixCommon and in the body.
     */
    private static final String USER_CMD_URL_INVITE = "%1$s/userApp/v1.1.0/homes/%2$d/endusers";

    private static final String USER_CMD_URL_INVITE_GETALL = "%1$s/userApp/v1.1.0/homes/%2$d/endusers";

    private static final String USER_CMD_URL_DEVICE_USER_GETALL = "%1$s/userApp/v1.1.0/homes/%2$d/deviceuser";

    private static final String USER_CMD_URL_INVITE_CONFIRM = "%1$s/userApp/v1.1.0/homes/%2$d/endusers";

    private static final String USER_CMD_URL_INVITE_REFUSE = "%1$s/userApp/v1.1.0/homes/%2$d/endusers";

    /**
     * Adds the invited user's id as %3$d after the home id.
     */
    private static final String USER_CMD_URL_INVITE_DELETE = "%1$s/userApp/v1.1.0/homes/%2$d/endusers/%3$d";

    /**
     * The single %s in these templates is the base path from NetSettingManager.
     */
    private static final String USER_CMD_LOGOUT_URL = "%s/userApp/v1.1.0/enduser/deletetoken";

    private static final String USER_CMD_GET_CLOUD_STORAGE_URL = "%s/userApp/v1.1.0/enduser/storage";

    private static final String USER_CMD_USER_INFO_CMD = "%s/userApp/v1.1.0/enduser";

    private static final String USER_CMD_USER_INFO_WITH_PARAM_CMD = "%1$s/userApp/v1.1.0/enduser/%2$s";

    private static final String USER_CMD_URL_GET_DEVICE_USER_LOGIN_SECRET = "%1$s/userApp/v1.1.0/enduser/secret";

    /**
     * Request-type codes stored on a TaskInfoEntity. parseResponse and callbackTask branch on them
     * to decide how a reply is parsed, cached and delivered.
     */
    private static final int QUERY_CMD_TYPE_QUERY_USER_INFO = 100;
    private static final int GET_LOGIN_VERIFY_CODE = 101;
    private static final int USER_INVITE_USER_ITEM = 102;
    private static final int REQUEST_TYPE_LOGOUT = 103;
    private static final int REQUEST_TYPE_QUERY_CLOUD_STORAGE = 104;
    private static final int QUERY_SIMPLE_USER_INFO_WHEN_REGISTER = 105;
    private static final int MODIFY_SIMPLE_USER_INFO_WHEN_REGISTER = 106;
    private static final int REQUEST_TYPE_QUERY_LOGIN_TOKEN = 107;
    private static final int USER_QUERY_DEIVCE_USER = 108;
    private static final int GET_DEVICE_USER_SECRET = 109;

    /**
     * Holds values for config types that have no case in getConfig or setConfig. For example,
     * login reads type 7 from here. The map is created in init.
     */
    private HashMap<Integer, String> mConfigsMap;

    private static final String EMAIL = "email";
    private static final String PHONE = "phone";
    private static final String VERIFY_CODE = "verifyCode";
    private static final String NEW_PASSWORD = "newPassword";

    private static final String OS_NAME = "android";

    private static final String NA_VERSION = "v3";

    /**
     * Formatted with the adjusted account. For the account "alice" the result is
     * "/user/alice/signaltrans/v3/#", and the trailing # is the MQTT multi-level wildcard.
     */
    private static final String MQTT_TOPIC = "/user/%s/signaltrans/v3/#";

    /**
     * The raw payload is read at header.category before it is mapped to UserMqttPayload.
     */
    private static final String KEY_JSON_CATEGORY = "category";
    private static final String KEY_JSON_HEADER = "header";
    /**
     * Notify types matched in parseMqttInfo, and the only values it acts on.
     */
    private static final String NOTIFY_TYPE_DELETE_USER = "userDeleted";
    private static final String NOTIFY_TYPE_USER_UPDATE = "userUpdated";
    /**
     * Public, and also stored in EndUserMqttEntity.notifyType inside the device-user broadcast.
     */
    public static final String NOTIFY_TYPE_DEVICE_USER_UPDATE = "deviceUserUpdated";
    public static final String NOTIFY_TYPE_DEVICE_USER_DELETE = "deviceUserDeleted";

    /**
     * A delete notice whose role type equals this value clears the current account even when the
     * phone does not match.
     */
    private static final String USER_RULE_TYPE_MASTER = "master";
    private static final String NOTIFY_TYPE_FORCE_LOGOUT = "clientIdInvalid";
    private static final String CATEGORY_USER = "user";

    /**
     * Set through setConfig type 5. getAdjustedAccount uses it, and so does the last fallback of
     * the contact lookup.
     */
    private String mCountryCode = "";
    /**
     * Stays empty until setLoginUTCTime runs.
     */
    private String mUserLoginTime = "";
    /**
     * Set to the adjusted account by login. It is cleared by a force logout and by delete or
     * disabled-user MQTT notices.
     */
    private String mCurrentUserAccount = "";

    /**
     * Registered with UspLogin in init. The status is stored first and error 31 is handled next.
     * After that the token is parsed, the home is reset on success, any pending login task is
     * completed, every status is broadcast and the matrix id is refreshed.
     */
    private UspSysCb mOnRcvLoginStatusChangedMsg = new UspSysCb() {

        @Override
        public int onRecvMsg(UspMessage uspMsg) {
            LogUtil.d(TAG, "mOnRcvLoginStatusChangedMsg msg " + uspMsg.getMsg());
            int loginStatus = uspMsg.getMsg();
            // Stored before the force-logout check, so isOnline already reflects the new status
            // even on that early return.
            mLoginStatus = loginStatus;
            int errorCode = uspMsg.getUint(16, 0);
            LogUtil.d(TAG, "mOnRcvLoginStatusChangedMsg errorCode " + errorCode);

            // error code 31: the server forced this session to log out
            if (31 == errorCode) {
                reportForceLogout();
                return 0;
            }

            // The token JSON is read from config. If the string is empty or cannot be parsed,
            // result stays null and is passed on as null.
            String body = UspCfg.getString(UspSys.getInitialInstanceId(), 51, 15);
            LoginTokenEntity result = null;

            if (!TextUtils.isEmpty(body)) {
                try {
                    result = JSON.parseObject(body, LoginTokenEntity.class);
                } catch (JSONException e) {
                    LogUtil.e(TAG, "mOnRcvLoginStatusChangedMsg onReceiveMsg get JSONException: ", e);
                }

                // The client id is refreshed only on status 100 with a parsed token, so a failed
                // login keeps the previous id.
                if (null != result && 100 == loginStatus) {
                    mClientId = result.getMqtt_clientid();
                    LogUtil.d(TAG, "mOnRcvLoginStatusChangedMsg save the latest mqtt client id: " + mClientId);
                }
            }

            // Each successful login resets the device service's home info, the same reset login()
            // does before it starts.
            if (100 == loginStatus) {
                DeviceServiceProxy deviceServiceProxy = (DeviceServiceProxy) ProxyManager.getInstance().getServiceProxy(
                        ProxyManager.DEVICE_SERVICE_PROXY);
                deviceServiceProxy.resetHomeInfo();
            }

            // Only 100 and 101 complete a pending task. Any other status, such as 102, is
            // broadcast but leaves the task waiting.
            if (100 == loginStatus || 101 == loginStatus) {
                LogUtil.d(TAG, "mOnRcvLoginStatusChangedMsg login success or login failed");
                callbackTask(uspMsg.getDstResId(), loginStatus, errorCode, result);
            }

            // Sent for every status, including those that completed no task.
            sendLoginStatusChangedBroadcast(loginStatus, errorCode, result);
            // Reloaded after each status change, which replaces any matrix handle that
            // registration or SMS calls allocated earlier.
            mMatrixId = UspCfg.getUint(UspSys.getInitialInstanceId(), 51, 13);
            return 0;
        }
    };

    /**
     * Sends a local broadcast with the status and error code. The token extra is added only for
     * status 100, so receivers of other statuses find no token extra.
     */
    private void sendLoginStatusChangedBroadcast(int loginStatus, int errorCode, LoginTokenEntity result) {
        LogUtil.d(TAG, "mOnRcvLoginStatusChangedMsg send broadcast loginStatus: " + loginStatus + " error code: "
                + errorCode);
        Intent intent = new Intent("com.huawei.smarthome.service.user.itf.UserService.EVENT_LOGIN_STATUS_CHANGED");
        intent.putExtra("com.huawei.smarthome.service.user.itf.UserService.PARM_LOGIN_STATUS", loginStatus);
        intent.putExtra("com.huawei.smarthome.service.user.itf.UserService.PARM_LOGIN_ERROR_CODE", errorCode);

        if (100 == loginStatus) {
            intent.putExtra("com.huawei.smarthome.service.user.itf.UserService.PARM_LOGIN_TOKEN", result);
        }

        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Finds the task by the message's destination id. Missing, cancelled or other-module tasks
     * return before removal, so they stay in the holder. Otherwise the task is completed and then
     * removed.
     */
    private void callbackTask(int dstResId, int loginStatus, int errorCode, LoginTokenEntity result) {
        Task<?> task = TaskManager.getInstance().getTaskById(dstResId);

        if (null == task || task.isCancelled()) {
            return;
        }

        if (task.getTaskInfoEntity().getMsgType() != 2) {
            return;
        }

        switch (task.getTaskInfoEntity().getRequestType()) {
            // A token query succeeds only with a parsed token. Status 100 with a null token hits
            // neither branch, and the task is removed without any result.
            case REQUEST_TYPE_QUERY_LOGIN_TOKEN:
                if (100 == loginStatus && result != null) {
                    LogUtil.d(TAG, "mOnRcvLoginStatusChangedMsg query login token success");
                    task.handleSuccess(errorCode, result);
                } else if (101 == loginStatus) {
                    LogUtil.d(TAG, "mOnRcvLoginStatusChangedMsg query login token failed");
                    TaskError taskError = new TaskError("query login token status disconnected", null);
                    task.handleError(errorCode, taskError);
                }

                break;
            // A plain login succeeds on 100 even when the token is null, and the task receives
            // null as its result.
            default:

                if (100 == loginStatus) {
                    LogUtil.d(TAG, "mOnRcvLoginStatusChangedMsg login success");
                    task.handleSuccess(errorCode, result);
                } else if (101 == loginStatus) {
                    LogUtil.d(TAG, "mOnRcvLoginStatusChangedMsg login failed");
                    TaskError taskError = new TaskError("login status disconnected", null);
                    task.handleError(errorCode, taskError);
                }

                break;
        }

        // Removal follows any branch, including the case where no handler was called.
        TaskManager.getInstance().removeTaskFromHolder(dstResId);
    }

    /**
     * Registered with BaseService under MODULE_ID in init, so it receives every reply and push
     * addressed to this module.
     */
    private UspSysCb mOnRcvUserModuleMsg = new UspSysCb() {
        @Override
        public int onRecvMsg(UspMessage uspMsg) {
            switch (uspMsg.getMsg()) {
                // message 9 carries an MQTT push, everything else is a request response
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
     * The payload comes from field 5 of the message. The category is checked on the raw JSON
     * first, so pushes for other categories are never mapped to UserMqttPayload. Any exception
     * thrown while parsing or dispatching is logged and posted as a diagnostic message that
     * carries the raw payload.
     */
    private void parseMqttInfo(UspMessage uspMsg) {
        try {
            String msg = uspMsg.getString(5);
            String category = getMqttMessageCategory(msg);

            if (!CATEGORY_USER.equals(category)) {
                return;
            }

            UserMqttPayload userMqttPayload = JSON.parseObject(msg, UserMqttPayload.class);
            UserMqttHeader header = userMqttPayload.getHeader();

            if (null != header) {
                String notifyType = header.getNotifyType();

                switch (notifyType) {
                    case NOTIFY_TYPE_DELETE_USER:
                        // A delete notice for the signed-in phone, or for a master role, clears
                        // mCurrentUserAccount before the notice is passed on.
                        if (userMqttPayload.getBody().getPhone().equals(mCurrentUserAccount)||
                                USER_RULE_TYPE_MASTER.equals(userMqttPayload.getBody().getRoleType())) {
                            mCurrentUserAccount = "";
                        }
                        onEndUser(notifyType, userMqttPayload);
                        break;
                    case NOTIFY_TYPE_USER_UPDATE:
                        // An update notice with a false status also clears the current account.
                        if (!userMqttPayload.getBody().isStatus()) {
                            mCurrentUserAccount = "";
                        }
                        onEndUser(notifyType, userMqttPayload);
                        break;

                    // Update and delete both go to onDeviceUserUpdate, which tells them apart by
                    // notifyType.
                    case NOTIFY_TYPE_DEVICE_USER_UPDATE:
                        onDeviceUserUpdate(notifyType, userMqttPayload);
                        break;

                    case NOTIFY_TYPE_DEVICE_USER_DELETE:
                        onDeviceUserUpdate(notifyType, userMqttPayload);
                        break;
                    case NOTIFY_TYPE_FORCE_LOGOUT:
                        onForceLogout(userMqttPayload);
                        break;
                    default:
                        break;
                }
            } else {
                LogUtil.e(TAG, "parseMqttInfo null == header");
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "parseMqttInfo get Exception: " + e.getMessage());
            BoundMasterUtil.createAndPostBoundMessage("USER", "Parse MQTT",
                    "ERROR", "Invalid Mqtt Info",
                    uspMsg.getString(5), "IOT SMARTHOME", "The MQTT info is invalid, " +
                            "please contact the IoT smarthome(NA) developer to check the return value");
        }
    }

    /**
     * Copies the body into an EndUserMqttEntity, then updates the device-user rows: an upsert for
     * an update, or removal of one matching row for a delete. It then broadcasts the entity.
     * Unlike onEndUser, it does not check whether the user is online.
     */
    private void onDeviceUserUpdate(String notifyType, UserMqttPayload userMqttPayload) {
        UserMqttBody body = userMqttPayload.getBody();
        if (null == body) {
            LogUtil.e(TAG, "[invite user] onEndUser: body is null");
            return;
        }

        EndUserMqttEntity endUserMqttEntity = new EndUserMqttEntity();
        endUserMqttEntity.setNotifyType(notifyType);
        endUserMqttEntity.setHomeId(body.getHomeId());
        endUserMqttEntity.setUserId(body.getUserId());
        endUserMqttEntity.setRoleType(body.getRoleType());
        endUserMqttEntity.setPhone(body.getPhone());
        endUserMqttEntity.setStatus(body.isStatus());

        // The user id is parsed before any database work. A non-numeric id throws
        // NumberFormatException here, which reaches the catch in parseMqttInfo, so neither the
        // database change nor the broadcast happens.
        int userId = Integer.parseInt(body.getUserId());
        if (NOTIFY_TYPE_DEVICE_USER_UPDATE.equals(notifyType)) {
            try {
                InviteUser inviteUser = new InviteUser();
                InviteUserDao dao = DatabaseHelper.getHelper(mContext).getInviteUserDao();
                inviteUser.setPhone(body.getPhone());
                inviteUser.setUserId(userId);
                // Pushed device users are stored as confirmed with role "device", which puts them
                // in the partition that getDeviceUsersFromDB reads.
                inviteUser.setConfirmStatus(2);
                inviteUser.setRoleType("device");
                dao.createOrUpdate(inviteUser);
            } catch (Exception e) {
                LogUtil.e(TAG, "handleDatabaseAfterInviteUserQueryDone Exception ");
                e.printStackTrace();
            }
        }

        if(NOTIFY_TYPE_DEVICE_USER_DELETE.equals(notifyType)) {
            try {
                // Only the first device user whose phone equals the pushed phone is deleted. A
                // failure is logged, and the broadcast still goes out.
                List<InviteUser> inviteUserList= getDeviceUsersFromDB();
                for (InviteUser inviteUser: inviteUserList) {
                    if (inviteUser.getPhone().equals(body.getPhone())){
                        InviteUserDao dao = DatabaseHelper.getHelper(mContext).getInviteUserDao();
                        dao.delete(inviteUser);
                        break;
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "handleDatabaseAfterInviteUserQueryDone Exception ");
                e.printStackTrace();
            }
        }

        // Sent even when the database step failed, with the entity stored under the extra "body".
        Intent intent = new Intent("com.huawei.smarthome.service.user.itf.GatewayService.EVENT_MQTT_DEVICE_USER_UPDATE");
        intent.putExtra("body", endUserMqttEntity);

        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Returns header.category from the raw JSON. For example, {"header":{"category":"user"}} gives
     * "user". A missing header or category, or invalid JSON, gives "", and parseMqttInfo then
     * returns early.
     */
    private String getMqttMessageCategory(String payload) {
        try {
            JSONObject jsonObjMsg = new JSONObject(payload);
            String header = jsonObjMsg.getString(KEY_JSON_HEADER);
            JSONObject jsonObjHeader = new JSONObject(header);
            return jsonObjHeader.getString(KEY_JSON_CATEGORY);
        } catch (org.json.JSONException e) {
            LogUtil.e(TAG, "getMqttMessageCategory", e);
            return "";
        }
    }

    /**
     * Acts only while online and only when the pushed client id equals mClientId. A push for
     * client "B" while this session holds "A" is ignored. A matching push logs out through
     * reportForceLogout and posts an info diagnostic.
     */
    private void onForceLogout(UserMqttPayload userMqttPayload) {
        LogUtil.d(TAG, "parseMqttInfo category CATEGORY_USER isOnline: " + isOnline());
        if (!isOnline()) {
            LogUtil.d(TAG, "onForceLogout !isOnline()");
            return;
        }

        UserMqttBody body = userMqttPayload.getBody();
        if (null == body) {
            LogUtil.e(TAG, "onForceLogout null == userMqttPayload.getBody()");
            return;
        }

        String clientId = body.getMqttClientId();
        LogUtil.d(TAG, "onForceLogout current mqttclientId: " + mClientId + " new mqttclientId: " + clientId);
        // If mClientId is still "", it matches only a push whose client id is also "".
        if (!mClientId.equals(body.getMqttClientId())) {
            return;
        }
        reportForceLogout();
        BoundMasterUtil.createAndPostBoundMessage("USER", "Force logout",
                "INFO", "Null", clientId, "Null",
                "There is no more help info, if still have questions, please contact us, thank you!");
    }

    /**
     * Blanks the two config fields that login() fills with the password and frees the login
     * handle. It then clears the current account and broadcasts EVENT_FORCE_LOGOUT. mLoginStatus
     * is left unchanged here.
     */
    private void reportForceLogout() {
        UspCfg.setString(UspSys.getInitialInstanceId(), 51, 6, "");
        UspCfg.setString(UspSys.getInitialInstanceId(), 52, 7,
                "");

        if (mUspLoginId > 0) {
            UspLogin.objFree(mUspLoginId);
        }

        mCurrentUserAccount = "";
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                new Intent("com.huawei.smarthome.service.user.itf.UserService.EVENT_FORCE_LOGOUT"));
        LogUtil.d(TAG, "parseMqttInfo sent broadcast: EVENT_FORCE_LOGOUT");
    }

    /**
     * Ignored while offline or when the body is null. A delete notice removes the first non-device
     * invite user with the same phone. The notice is then broadcast as an EndUserMqttEntity under
     * EVENT_MQTT_END_USER.
     */
    private void onEndUser(String notifyType, UserMqttPayload userMqttPayload) {
        if (!isOnline()) {
            LogUtil.d(TAG, "[invite user] EndUser: is offline");
            return;
        }
        UserMqttBody body = userMqttPayload.getBody();
        if (null == body) {
            LogUtil.e(TAG, "[invite user] onEndUser: body is null");
            return;
        }

        EndUserMqttEntity endUserMqttEntity = new EndUserMqttEntity();
        endUserMqttEntity.setNotifyType(notifyType);
        endUserMqttEntity.setHomeId(userMqttPayload.getBody().getHomeId());
        endUserMqttEntity.setUserId(userMqttPayload.getBody().getUserId());
        endUserMqttEntity.setRoleType(userMqttPayload.getBody().getRoleType());
        endUserMqttEntity.setPhone(userMqttPayload.getBody().getPhone());
        endUserMqttEntity.setStatus(userMqttPayload.getBody().isStatus());
        LogUtil.d(TAG, "[invite user] userMqttPayload.getBody(): " + userMqttPayload.getBody().toString());
        LogUtil.d(TAG, "[invite user] endUserMqttEntity: " + endUserMqttEntity.toString());
        if (NOTIFY_TYPE_DELETE_USER.equals(notifyType)) {
            try {
                // Only non-device rows are searched here, so device users with the same phone are
                // left alone.
                List<InviteUser> inviteUserList= getInviteUsersFromDB();
                for (InviteUser inviteUser: inviteUserList) {
                    if (inviteUser.getPhone().equals(body.getPhone())) {
                        InviteUserDao dao = DatabaseHelper.getHelper(mContext).getInviteUserDao();
                        dao.delete(inviteUser);
                        break;
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "handleDatabaseAfterInviteUserQueryDone Exception ");
                e.printStackTrace();
            }
        }

        Intent intent = new Intent("com.huawei.smarthome.service.user.itf.GatewayService.EVENT_MQTT_END_USER");
        intent.putExtra("body", endUserMqttEntity);

        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        LogUtil.d(TAG, "[invite user] EndUser: notify " + notifyType);
    }

    /**
     * Handles a request reply for the task found by the destination id. The JSON body is read from
     * field 39, the same field requests use for their body. A task with no result type just
     * succeeds with null. Otherwise the body is parsed into the expected type, and the result may
     * be cached in the database before or after it is delivered.
     */
    private void parseResponse(UspMessage uspMsg) {
        int dstResId = uspMsg.getDstResId();
        Task<?> task = TaskManager.getInstance().getTaskById(dstResId);

        // Tasks from other modules are ignored, so a reply only reaches tasks built here with
        // MODULE_ID.
        if (task.getTaskInfoEntity().getMsgType() != 2) {
            return;
        }

        String response = uspMsg.getString(39);
        int statusCode = uspMsg.getUint(0, 200);
        TypeReference<?> resultType = task.getTaskInfoEntity().getResultsType();
        int type = task.getTaskInfoEntity().getRequestType();

        if (null == resultType) {
            if (!task.isCancelled()) {
                task.handleSuccess(statusCode, null);
            }

            // A logout succeeds before the login and matrix handles are freed, and it is freed
            // even if the task was cancelled.
            if (REQUEST_TYPE_LOGOUT == type) {
                if (mUspLoginId > 0) {
                    UspLogin.objFree(mUspLoginId);
                }

                if (mMatrixId > 0) {
                    UspLogin.objFree(mMatrixId);
                }
            }
        } else {
            if (!task.isCancelled()) {
                // For the verify-code request the body is not parsed. The image bytes come from
                // UspMatrix.jbyteEncrypt and the cookie from field 37, and both are wrapped in a
                // VerifyCodeEntity.
                if (type == GET_LOGIN_VERIFY_CODE) {
                    String cookie = uspMsg.getString(37);
                    byte[] bytes = UspMatrix.jbyteEncrypt();
                    VerifyCodeEntity verifyCodeEntity = new VerifyCodeEntity();
                    verifyCodeEntity.setImgBytes(bytes);
                    verifyCodeEntity.setCookie(cookie);
                    task.handleSuccess(statusCode, verifyCodeEntity);
                } else if (type == USER_INVITE_USER_ITEM || type == USER_QUERY_DEIVCE_USER) {
                    Object result = JSON.parseObject(response, resultType);

                    handleDatabaseAfterInviteUserQueryDone(result, type);

                    task.handleSuccess(statusCode, result);
                } else {
                    Object result = JSON.parseObject(response, resultType);

                    // For other types, handleSuccess runs before the user or cloud-storage cache
                    // is written, so a handler that reads the database here still sees the old
                    // row.
                    task.handleSuccess(statusCode, result);

                    if (type == QUERY_CMD_TYPE_QUERY_USER_INFO) {
                        handleResponseOnQueryUserInfoDone(result);
                    } else if (type == REQUEST_TYPE_QUERY_CLOUD_STORAGE) {
                        handleQueryCloudStorageInfoDone(result);
                    }
                }
            }
        }
    }

    /**
     * Replaces one partition of the invite-user table with the server list. A device query deletes
     * the rows with role "device", and any other query deletes the rest. Each new row gets a
     * contact name before it is saved. An empty list just clears the partition. Any failure,
     * including a result that is not a list, is logged, and only the device query sends a
     * broadcast.
     */
    private void handleDatabaseAfterInviteUserQueryDone(Object result, int queryType) {
        if (result == null) {
            LogUtil.e(TAG, "InviteUserQuery Result is null!");
            return;
        }

        try {
            List<InviteUser> inviteUserList = (List<InviteUser>) result;
            InviteUserDao dao = DatabaseHelper.getHelper(mContext).getInviteUserDao();
            if (USER_QUERY_DEIVCE_USER == queryType) {
                LogUtil.d(TAG, "handleDatabaseAfterInviteUserQueryDone device user");
                DeleteBuilder deleteBuilder = dao.deleteBuilder();
                deleteBuilder.where().eq("roleType", "device");
                deleteBuilder.delete();
            } else {
                LogUtil.d(TAG, "handleDatabaseAfterInviteUserQueryDone user");
                DeleteBuilder deleteBuilder = dao.deleteBuilder();
                deleteBuilder.where().ne("roleType", "device");
                deleteBuilder.delete();
            }

            for (InviteUser inviteUser : inviteUserList) {
                inviteUser.setContactName(getContactName(inviteUser.getPhone()));
                dao.createOrUpdate(inviteUser);
            }

            if (USER_QUERY_DEIVCE_USER == queryType) {
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                        new Intent("com.huawei.smarthome.service.user.itf.GatewayService.EVENT_DEVICE_USER_DATABASE_UPDATE"));
            }

        } catch (Exception e) {
            LogUtil.e(TAG, "handleDatabaseAfterInviteUserQueryDone Exception ");
            e.printStackTrace();
        }
    }

    /**
     * Returns the address-book name for a phone. It returns "" for a null phone, when no lookup
     * matches, or when the name is null. Only the first matching contact is used.
     */
    private String getContactName(String phone) {
        String name = null;

        if (phone ==  null) {
            LogUtil.e(TAG, "getContactName phone is null");
            return "";
        }

        // try the number as stored, then with "00" as "+", then without the country prefix
        Cursor cursor = getNameoFromContactDB(phone);
        if (cursor == null) {
            cursor = getNameoFromContactDB(phone.replace("00", "+"));
            if (cursor == null) {
                cursor = getNameoFromContactDB(phone.replace("00" + mCountryCode, ""));
            }
        }

        if (cursor != null) {
            cursor.moveToFirst();
            // Column 2 is DISPLAY_NAME, because of the projection order in getNameoFromContactDB.
            name = cursor.getString(2);
            cursor.close();
        }

        return name != null ? name : "";
    }

    /**
     * Queries the contacts PhoneLookup filter for the number. It returns an open cursor only when
     * at least one row matched, and the caller must close that cursor. An empty cursor is closed
     * here, and the method returns null.
     */
    private Cursor getNameoFromContactDB(String phone) {
        Uri url = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, phone);
        Cursor cursor = mContext.getContentResolver().query(url, new String[] { ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME,
                ContactsContract.PhoneLookup.TYPE, ContactsContract.PhoneLookup.LABEL }, null, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            return cursor;
        }

        if (cursor != null) {
            cursor.close();
        }

        LogUtil.e(TAG, "getNameoFromContactDB cursor is null");
        return null;
    }

    /**
     * Non-User results are ignored. The username is passed through getAdjustedAccount before
     * saving, so the cached account uses the same form that login writes.
     */
    private void handleResponseOnQueryUserInfoDone(Object result) {
        if (result == null) {
            LogUtil.e(TAG, "handleResponseOnQueryUserInfoDone Result is null!");
            return;
        }

        if (result instanceof User) {
            User user = (User) result;
            String userAccount = user.getUsername();
            if (userAccount != null) {
                user.setUsername(getAdjustedAccount(userAccount));
            }
            saveUserInfoToDB(user);
        }
    }

    /**
     * The table is emptied before the new row is written, so it holds at most the latest result
     * and getCloudStorageLocal reads it as the first row. The level broadcast is sent even if the
     * database write failed.
     */
    private void handleQueryCloudStorageInfoDone(Object result) {
        if (result == null) {
            LogUtil.e(TAG, "USER_CLOUD_STORAGE_CHANGED", "handleQueryCloudStorageInfoDone Result is null!");
            return;
        }

        if (result instanceof CloudStorageSpace) {
            CloudStorageSpace cloudStorageSpace = (CloudStorageSpace) result;

            CloudStorageSpaceDao cloudStorageSpaceDao = DatabaseHelper.getHelper(mContext).getCloudStorageSpaceDao();
            try {
                cloudStorageSpaceDao.deleteBuilder().delete();
                cloudStorageSpaceDao.createOrUpdate(cloudStorageSpace);
            } catch (SQLException e) {
                LogUtil.e(TAG, "USER_CLOUD_STORAGE_CHANGED",
                        "handleQueryCloudStorageInfoDone createOrUpdate cloudStorageSpace get SQLException ");
                e.printStackTrace();
            }

            Intent intent = new Intent("com.huawei.smarthome.service.base.proxy.itf.EventServiceProxy.EVENT_CLOUD_STORAGE_LEVEL_CHANGED");
            intent.putExtra("extraData", cloudStorageSpace.getConsumedLevel());

            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            LogUtil.d(TAG, "USER_CLOUD_STORAGE_CHANGED", "sent broadcast EVENT_CLOUD_STORAGE_LEVEL_CHANGED");
        }
    }

    /**
     * The user table is emptied first, so it holds at most one user.
     */
    private void saveUserInfoToDB(User user) {
        try {
            UserDao userDao = DatabaseHelper.getHelper(mContext).getUserDao();
            userDao.deleteBuilder().delete();
            userDao.createOrUpdate(user);
        } catch (SQLException exp) {
            LogUtil.e(TAG, "saveUserInfoToDB failed! " + exp.getLocalizedMessage());
            exp.printStackTrace();
        }
    }

    /**
     * Idempotent: a second call returns at once. It registers the login-status callback and adds
     * the MQTT and matrix plugins. It publishes this instance as the user proxy and registers the
     * module callback under MODULE_ID. It then writes 0 into one login config field and creates
     * mConfigsMap.
     */
    @Override
    public void init(Context context) {
        if (null != mContext) {
            LogUtil.d(TAG, "init invoked null != mContext already initialized");
            return;
        }

        mContext = context;

        UspLogin.setCallback(mOnRcvLoginStatusChangedMsg);
        UspMqtt.loginAddPlugin(MQTT_UI_PRIORITY);
        UspMatrix.loginAddPlugin(MATRIX_UI_PRIORITY);

        ProxyManager.getInstance().setServiceProxy(ProxyManager.USER_SERVICE_PROXY, this);

        BaseService baseService = (BaseService) ServiceManager.getInstance().getService("Base");
        baseService.registerModuleCallback(mOnRcvUserModuleMsg, MODULE_ID);

        UspCfg.setUint(UspSys.getInitialInstanceId(), 51, 1, 0);

        mConfigsMap = new HashMap<>();
    }

    @Override
    public void keepAlive() {
        UspSys.keepAlive();
    }

    @Override
    public void close() {}

    /**
     * Types 0 to 3 and 6 are read from UspCfg, with numbers returned as decimal strings. Type 5
     * returns mCountryCode. Every other type, 4, 7 and 8 among them, is looked up in mConfigsMap
     * and returns null if it was never stored there.
     */
    @Override
    public String getConfig(int type) {
        switch (type) {
            case 0:
                return UspCfg.getString(UspSys.getInitialInstanceId(), 51, 1);
            case 1:
                return UspCfg.getUint(UspSys.getInitialInstanceId(), 51, 2) + "";
            case 2:
                return UspCfg.getString(UspSys.getInitialInstanceId(), 52, 1);
            case 3:
                return UspCfg.getUint(UspSys.getInitialInstanceId(), 52, 2) + "";
            case 5:
                return mCountryCode;
            case 6:
                return UspCfg.getUint(UspSys.getInitialInstanceId(), 8, 18) + "";
            default:
                LogUtil.e(TAG, "getConfig no type is matched!");
                return mConfigsMap.get(type);
        }
    }

    /**
     * Numeric types 1, 3, 6 and 8 go through Integer.parseInt, so a non-numeric value throws
     * NumberFormatException to the caller. Unknown types are stored in mConfigsMap for getConfig
     * to return.
     */
    @Override
    public void setConfig(int type, String value) {
        switch (type) {
            case 0:
                UspCfg.setString(UspSys.getInitialInstanceId(), 51, 1, value);
                LogUtil.d(TAG, "setConfig CFG_UMATRIX_NA_SERVER_IP path:" + value);
                break;
            case 1:
                UspCfg.setUint(UspSys.getInitialInstanceId(), 51, 2, Integer.parseInt(value));
                break;
            case 2:
                UspCfg.setString(UspSys.getInitialInstanceId(), 52, 1, value);
                LogUtil.d(TAG, "setConfig CFG_MQTT_SERVER_IP path:" + value);
                break;
            case 3:
                UspCfg.setUint(UspSys.getInitialInstanceId(), 52, 2, Integer.parseInt(value));
                break;
            case 5:
                mCountryCode = value;
                break;
            case 6:
                UspCfg.setUint(UspSys.getInitialInstanceId(), 8, 18, Integer.parseInt(value));
                LogUtil.d(TAG, "cfg sock cert check: " + Integer.parseInt(value) + "");
                break;
            case 8:
                UspCfg.setUint(UspSys.getInitialInstanceId(), 8, 19, Integer.parseInt(value));
                break;

            default:
                 mConfigsMap.put(type, value);
                 LogUtil.e(TAG, "setConfig no type is matched!");
                break;
        }
    }

    /**
     * Reads the home id through the device service proxy. It is used to format every per-home URL
     * here.
     */
    private int getHomeId() {
        DeviceServiceProxy deviceServiceProxy = (DeviceServiceProxy) ProxyManager.getInstance().getServiceProxy(
                ProxyManager.DEVICE_SERVICE_PROXY);
        return deviceServiceProxy.getHomeId();
    }

    /**
     * Returns the stored value if any config of this type exists. The lookup passes only the type,
     * not userName. Otherwise it saves a new 16-character random value, keyed by the HMAC-SHA256
     * of userName. It returns null if storing or hashing throws.
     */
    private String getLoginRandomCode(String userName) {
        BaseService baseService = (BaseService) ServiceManager.getInstance().getService(
                "Base");

        UserConfig userConfig = baseService.queryUserConfigByType(true, USER_CONFIG_LOGIN_RANDOM_CODE);

        try {
            if (userConfig != null) {
                return userConfig.getValue();
            }

            userConfig = new UserConfig();
            userConfig.setType(USER_CONFIG_LOGIN_RANDOM_CODE);
            userConfig.setKey(EncryptUtil.encryptHmacSHA256(userName));
            String random = RandomUtil.getRandomString(16);
            userConfig.setValue(random);
            baseService.saveOrUpdateUserConfig(true, userConfig);
            LogUtil.d(TAG, "getLoginRandomCode generate new loginRandomCode");
            return userConfig.getValue();
        } catch (Exception e) {
            LogUtil.e(TAG, "getLoginRandomCode", e);
        }

        return null;
    }

    /**
     * Returns the stored install id, or generates one through BaseService and saves it with that
     * id as both key and value. It returns null if saving throws.
     */
    private String getUuid() {
        BaseService baseService = (BaseService) ServiceManager.getInstance().getService(
                "Base");

        UserConfig userConfig = baseService.queryUserConfigByType(true, USER_UUID);

        try {
            if (userConfig != null) {
                return userConfig.getValue();
            }

            userConfig = new UserConfig();
            userConfig.setType(USER_UUID);
            String uuid = baseService.generateUuid();
            userConfig.setKey(uuid);
            userConfig.setValue(uuid);
            baseService.saveOrUpdateUserConfig(true, userConfig);
            return userConfig.getValue();
        } catch (Exception e) {
            LogUtil.e(TAG, "getUuid", e);
        }

        return null;
    }

    /**
     * Builds a normal login and only changes the request type. This makes callbackTask require a
     * parsed token before it reports success.
     */
    @Override
    public TaskInfoEntity queryLoginToken(String account, String password, String verifyCode) {
        TaskInfoEntity taskInfoEntity = login(account, password, verifyCode);

        if (taskInfoEntity != null) {
            taskInfoEntity.setRequestType(REQUEST_TYPE_QUERY_LOGIN_TOKEN);
            return taskInfoEntity;
        }

        return new TaskInfoEntity();
    }

    /**
     * Delegates with an empty verify code, which is written into config unless config type 7 is
     * "true".
     */
    @Override
    public TaskInfoEntity login(String account, String password) {
        return login(account, password, "");
    }

    /**
     * Starts a login. It frees the old handles, resets the home, and allocates a login handle
     * bound to the new entity's id, which TaskManager uses to find this task when the status
     * callback arrives. It writes the account, password, client details, random code and MQTT
     * settings into config. It then enables TLS, notifies the network and app state, and records
     * the account. The returned entity completes later through the status callback.
     */
    @Override
    public TaskInfoEntity login(String account, String password, String verifyCode) {
        LogUtil.d(TAG, "login start... account name\":" + account);
        String adjustedAccount = getAdjustedAccount(account);

        int instId = UspSys.getInitialInstanceId();
        TaskInfoEntity entity = new TaskInfoEntity();
        entity.setMsgType(MODULE_ID);

        if (mUspLoginId > 0) {
            UspLogin.objFree(mUspLoginId);
        }

        if (mMatrixId > 0) {
            UspLogin.objFree(mMatrixId);
        }

        DeviceServiceProxy deviceServiceProxy = (DeviceServiceProxy) ProxyManager.getInstance().getServiceProxy(
                ProxyManager.DEVICE_SERVICE_PROXY);
        deviceServiceProxy.resetHomeInfo();

        mUspLoginId = UspLogin.objAlloc(instId, entity.getId());
        UspMessage uspMessage = new UspMessage(instId, 50, entity.getId(), mUspLoginId,
                0);

        // Two fields, each set to 1, are added to the login message. The same pair is used in the
        // intent-based login.
        uspMessage.addUint(1, 1);
        uspMessage.addUint(2, 1);

        entity.setUspMessage(uspMessage);

        String deviceId = getUuid();
        Locale locale = mContext.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String deviceModel = Build.MODEL;
        String deviceSysVersion = Build.VERSION.RELEASE;
        PackageManager pm = mContext.getPackageManager();
        String appVersion = null;

        try {
            PackageInfo info = pm.getPackageInfo(mContext.getPackageName(), 0);
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.d(TAG, "NameNotFoundException:" + e);
        }

        String loginRandomCode = getLoginRandomCode(adjustedAccount);
        LogUtil.d(TAG, "adjusted account name\":" + adjustedAccount);
        UspCfg.setString(UspSys.getInitialInstanceId(), 51, 5,
                adjustedAccount);
        UspCfg.setString(UspSys.getInitialInstanceId(), 51, 6, password);
        UspCfg.setString(UspSys.getInitialInstanceId(), 51, 19, OS_NAME);
        UspCfg.setString(UspSys.getInitialInstanceId(), 51, 20,
                NA_VERSION);
        UspCfg.setString(UspSys.getInitialInstanceId(), 51, 21,
                deviceModel);
        UspCfg.setString(UspSys.getInitialInstanceId(), 51, 22,
                deviceSysVersion);
        UspCfg.setString(UspSys.getInitialInstanceId(), 51, 23,
                appVersion);
        UspCfg.setString(UspSys.getInitialInstanceId(), 51, 24,
                deviceId);
        UspCfg.setString(UspSys.getInitialInstanceId(), 51, 25, language);

        // getConfig(7) comes from mConfigsMap. Only the string "true", ignoring case, skips
        // sending the random code and verify code. A missing value parses as false.
        if (Boolean.parseBoolean(getConfig(7))) {
            UspCfg.setString(UspSys.getInitialInstanceId(), 51, 26,
                    null);
            UspCfg.setString(UspSys.getInitialInstanceId(), 51,
                    27, null);
        } else {
            UspCfg.setString(UspSys.getInitialInstanceId(), 51, 26,
                    loginRandomCode);
            UspCfg.setString(UspSys.getInitialInstanceId(), 51,
                    27, verifyCode);
        }

        UspCfg.setString(UspSys.getInitialInstanceId(), 52, 6,
                adjustedAccount);
        UspCfg.setString(UspSys.getInitialInstanceId(), 52, 7,
                password);
        // The topic is subscribed for the same adjusted account. For example, "alice" gives
        // "/user/alice/signaltrans/v3/#".
        UspCfg.setString(UspSys.getInitialInstanceId(), 52, 4,
                String.format(Locale.US, MQTT_TOPIC, adjustedAccount));

        enableTLS();
        TypeReference<?> type = new TypeReference<LoginTokenEntity>() {};
        entity.setResultsType(type);
        // Network and app state are reported only after every config field is written, so the
        // login uses the new values.
        notifyNetworkConnected();
        notifyAppState(1);

        // Status becomes 102 only when a network is available. Otherwise the previous status
        // stays, so isOnline stays true if the last status was 100.
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            mLoginStatus = 102;
        }

        // The account is recorded before any reply arrives, so a later failure does not clear it
        // here.
        mCurrentUserAccount = adjustedAccount;
        return entity;
    }

    /**
     * Same flow as the verify-code login. The difference is that the trust-device code, the user
     * type and the verify code with its cookie come from intent extras. When the intent is null,
     * these config fields keep whatever an earlier call wrote.
     */
    @Override
    public TaskInfoEntity login(String account, String password, Intent intent) {
        LogUtil.d(TAG, "login start... account name\":" + account);
        String adjustedAccount = getAdjustedAccount(account);

        int instId = UspSys.getInitialInstanceId();
        TaskInfoEntity entity = new TaskInfoEntity();
        entity.setMsgType(MODULE_ID);

        if (mUspLoginId > 0) {
            UspLogin.objFree(mUspLoginId);
        }

        if (mMatrixId > 0) {
            UspLogin.objFree(mMatrixId);
        }

        DeviceServiceProxy deviceServiceProxy = (DeviceServiceProxy) ProxyManager.getInstance().getServiceProxy(
                ProxyManager.DEVICE_SERVICE_PROXY);
        deviceServiceProxy.resetHomeInfo();

        mUspLoginId = UspLogin.objAlloc(instId, entity.getId());
        UspMessage uspMessage = new UspMessage(instId, 50,
                entity.getId(), mUspLoginId, 0);

        uspMessage.addUint(1, 1);
        uspMessage.addUint(2, 1);

        entity.setUspMessage(uspMessage);

        String deviceId = getUuid();
        Locale locale = mContext.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String deviceModel = Build.MODEL;
        String deviceSysVersion = Build.VERSION.RELEASE;
        PackageManager pm = mContext.getPackageManager();
        String appVersion = null;

        try {
            PackageInfo info = pm.getPackageInfo(mContext.getPackageName(), 0);
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.d(TAG, "NameNotFoundException:" + e);
        }

        String loginRandomCode = getLoginRandomCode(adjustedAccount);
        LogUtil.d(TAG, "adjusted account name\":" + adjustedAccount);
        UspCfg.setString(UspSys.getInitialInstanceId(), 51, 5,
                adjustedAccount);
        UspCfg.setString(UspSys.getInitialInstanceId(), 51, 6, password);
        UspCfg.setString(UspSys.getInitialInstanceId(), 51, 19, OS_NAME);
        UspCfg.setString(UspSys.getInitialInstanceId(), 51, 20,
                NA_VERSION);
        UspCfg.setString(UspSys.getInitialInstanceId(), 51, 21,
                deviceModel);
        UspCfg.setString(UspSys.getInitialInstanceId(), 51, 22,
                deviceSysVersion);
        UspCfg.setString(UspSys.getInitialInstanceId(), 51, 23,
                appVersion);
        UspCfg.setString(UspSys.getInitialInstanceId(), 51, 24,
                deviceId);
        UspCfg.setString(UspSys.getInitialInstanceId(), 51, 25, language);

        if (Boolean.parseBoolean(getConfig(7))) {
            UspCfg.setString(UspSys.getInitialInstanceId(), 51, 26,
                    null);
            UspCfg.setString(UspSys.getInitialInstanceId(), 51,
                    27, null);
        } else {
            if (null != intent) {
                // The trust-device code goes into the same field the other login fills with its
                // verifyCode argument, and it may be null if the extra is absent.
                String deviceIdentifyCode = intent.getStringExtra("INTENT_EXTRA_LOGIN_TRUST_DEVICE_VERIFY_CODE");
                UspCfg.setString(UspSys.getInitialInstanceId(), 51,
                        27, deviceIdentifyCode);
            }


            UspCfg.setString(UspSys.getInitialInstanceId(), 51, 26,
                    loginRandomCode);
        }

        UspCfg.setString(UspSys.getInitialInstanceId(), 52, 6,
                adjustedAccount);
        UspCfg.setString(UspSys.getInitialInstanceId(), 52, 7,
                password);
        UspCfg.setString(UspSys.getInitialInstanceId(), 52, 4,
                String.format(Locale.US, MQTT_TOPIC, adjustedAccount));

        if (null != intent) {
            String loginUserType = intent.getStringExtra("INTENT_EXTRA_LOGIN_USER_TYPE");
            // The user type is written only when it is non-empty. An empty value keeps the one
            // from the previous login.
            if (!TextUtils.isEmpty(loginUserType)) {
                UspCfg.setString(UspSys.getInitialInstanceId(), 51,
                        28, loginUserType);
            }

            String verifyCode = intent.getStringExtra("INTENT_EXTRA_LOGIN_VERIFY_CODE");
            String cookie = intent.getStringExtra("INTENT_EXTRA_LOGIN_COOKIE");
            // Both the verify code and the cookie are needed. If either is empty, neither field is
            // changed. These are the fields that setLoginVerifyCode also writes.
            if (!TextUtils.isEmpty(verifyCode) && !TextUtils.isEmpty(cookie)) {
                UspCfg.setString(UspSys.getInitialInstanceId(), 51,
                        18, verifyCode);
                UspCfg.setString(UspSys.getInitialInstanceId(), 51, 17,
                        cookie);
            }
        }

        enableTLS();
        TypeReference<?> type = new TypeReference<LoginTokenEntity>() {};
        entity.setResultsType(type);
        notifyNetworkConnected();
        notifyAppState(1);

        if (NetworkUtil.isNetworkAvailable(mContext)) {
            mLoginStatus = 102;
        }

        mCurrentUserAccount = adjustedAccount;
        return entity;
    }

    /**
     * Points the CA file to ca.pem under the app's config directory and sets two transport flags
     * to 1. Every login, registration, SMS and invite-code request calls this before it returns
     * its entity.
     */
    private void enableTLS() {
        String configPath = FileUtil.getAppPath(mContext) + "/config";
        UspCfg.setString(UspSys.getInitialInstanceId(), 8, 5,
                configPath + "/ca.pem");
        UspCfg.setUint(UspSys.getInitialInstanceId(), 51, 16,
                1);
        UspCfg.setUint(UspSys.getInitialInstanceId(), 52, 5,
                1);
    }

    /**
     * Writes 0 to the same two flags that enableTLS sets to 1.
     */
    private void enableTCP() {
        UspCfg.setUint(UspSys.getInitialInstanceId(), 51, 16,
                0);
        UspCfg.setUint(UspSys.getInitialInstanceId(), 52, 5,
                0);
    }

    /**
     * Sends a message to the current login handle without allocating a new one. If no login handle
     * has been allocated, mUspLoginId is still 0 and the message uses 0.
     */
    @Override
    public TaskInfoEntity cancelLogin() {
        int instId = UspSys.getInitialInstanceId();
        TaskInfoEntity entity = new TaskInfoEntity();
        entity.setMsgType(MODULE_ID);

        UspMessage uspMessage = new UspMessage(instId, 50,
                entity.getId(), mUspLoginId, 1);

        uspMessage.addUint(254, 1);
        entity.setUspMessage(uspMessage);
        return entity;
    }

    /**
     * Frees only the login handle and leaves the matrix handle allocated.
     */
    @Override
    public void freeLoginResources() {
        if (mUspLoginId > 0) {
            UspLogin.objFree(mUspLoginId);
        }
    }

    /**
     * Normalizes an account with the current country code. Phone-based requests, login and the
     * cached user all go through this, so stored and sent phones share one form.
     */
    @Override
    public String getAdjustedAccount(String account) {
        return UserPhoneRegUtil.getAdjustedAccountWithoutCheck(account, mCountryCode);
    }

    /**
     * Builds the registration JSON, allocates a new matrix handle and adds the body to field 39.
     * It addresses the message to getConfig(0) and getConfig(1) joined by a colon, for example
     * "host:443". If a put throws, the error is logged and the body built so far is sent.
     */
    @Override
    public TaskInfoEntity registerAccount(UserRegisterEntity registerEntity) {
        JSONObject mRegisterJson = new JSONObject();
        try {
            mRegisterJson.put("name", registerEntity.getName());
            mRegisterJson.put("email", registerEntity.getEmail());
            mRegisterJson.put("phone", getAdjustedAccount(registerEntity.getPhone()));
            mRegisterJson.put("password", registerEntity.getPassword());
            mRegisterJson.put("timezoneID", registerEntity.getTimezone());
            mRegisterJson.put("address", null);
            mRegisterJson.put("remark", null);
        } catch (Exception e) {
            LogUtil.e(TAG, "registerAccount Exception " + e.getLocalizedMessage());
        }

        int instId = UspSys.getInitialInstanceId();
        TaskInfoEntity entity = new TaskInfoEntity();
        entity.setMsgType(MODULE_ID);

        if (mMatrixId > 0) {
            UspMatrix.objFree(mMatrixId);
        }

        mMatrixId = UspMatrix.objAlloc(instId, 0);
        UspMessage uspMessage = new UspMessage(instId, 84, entity.getId(), mMatrixId,
                37);

        uspMessage.addString(39, mRegisterJson.toString());
        uspMessage.addString(0, getConfig(0) + ":" +
                getConfig(1));

        enableTLS();

        entity.setUspMessage(uspMessage);
        return entity;
    }

    /**
     * Resets the handle to 0 after freeing it, so the next getMatrixId call allocates a new one.
     */
    @Override
    public void cancelTask() {
        if (mMatrixId > 0) {
            UspMatrix.objFree(mMatrixId);
            mMatrixId = 0;
            LogUtil.i(TAG, "cancelTask");
        }
    }

    @Override
    public String getCurrentUserAccount() {
        return mCurrentUserAccount;
    }

    /**
     * Request type 105 has no special branch in parseResponse, so the SimpleInviteUser reaches the
     * task without being cached.
     */
    @Override
    public TaskInfoEntity queryCurrentUserInfo() {
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US, USER_CMD_USER_INFO_CMD, basePath);
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, null, 3, 1);
        entity.setMsgType(MODULE_ID);
        entity.setRequestType(QUERY_SIMPLE_USER_INFO_WHEN_REGISTER);
        entity.setResultsType(new TypeReference<SimpleInviteUser>() {
        });

        return entity;
    }

    /**
     * Like sendSMS, this replaces the matrix handle with a new one before it builds the message.
     */
    @Override
    public TaskInfoEntity requestNewInviteCode(String phone) {
        int instId = UspSys.getInitialInstanceId();
        TaskInfoEntity entity = new TaskInfoEntity();
        entity.setMsgType(MODULE_ID);
        if (mMatrixId > 0) {
            UspMatrix.objFree(mMatrixId);
        }

        mMatrixId = UspMatrix.objAlloc(instId, 0);
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put(PHONE, getAdjustedAccount(phone));
        UspMessage uspMessage = new UspMessage(instId, 84, entity.getId(),
                mMatrixId, 57);

        uspMessage.addString(0, getConfig(0) + ":" +
                getConfig(1));
        uspMessage.addString(39, jsonObject.toJSONString());

        enableTLS();
        entity.setUspMessage(uspMessage);
        return entity;
    }

    @Override
    public int getLoginStatus() {
        return mLoginStatus;
    }

    /**
     * Depends only on mLoginStatus, which the login-status callback updates.
     */
    @Override
    public boolean isOnline() {
        return (mLoginStatus == 100);
    }

    /**
     * Allocates the matrix handle on first use, or after cancelTask has set it to 0.
     */
    @Override
    public int getMatrixId() {
        if (mMatrixId <= 0) {
            mMatrixId = UspMatrix.objAlloc(UspSys.getInitialInstanceId(), 0);
            LogUtil.d(TAG, "alloc matrixId:" + mMatrixId);
        }
        return mMatrixId;
    }

    /**
     * The same config field that the status callback parses into LoginTokenEntity.
     */
    @Override
    public String getLoginToken() {
        return UspCfg.getString(UspSys.getInitialInstanceId(),
                51, 15);
    }

    @Override
    public String getLatestTokenFromSdk() {
        return UspCfg.getString(UspSys.getInitialInstanceId(),
                51, 9);
    }

    /**
     * Unlike the status callback, which catches JSONException, this method lets a parse error
     * reach the caller.
     */
    @Override
    public LoginTokenEntity getLoginTokenEntity() {
        String token = getLoginToken();
        if (TextUtils.isEmpty(token)) {
            LogUtil.e(TAG, "getLoginTokenEntity token is empty");
            return null;
        }

        return JSON.parseObject(token, LoginTokenEntity.class);
    }

    /**
     * The entity has no result type, so parseResponse takes its null-result path. That path
     * completes the task and then frees the login and matrix handles.
     */
    @Override
    public TaskInfoEntity logout() {
        LogUtil.d(TAG, "logout()......");

        isOnline = false;

        String basePath = NetSettingManager.getInstance().getBasePath();
        LogUtil.d(TAG, "logout basePath is: " + basePath);
        String url = String.format(Locale.US, USER_CMD_LOGOUT_URL, basePath);
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, null, 2, 1);
        entity.setMsgType(MODULE_ID);
        entity.setRequestType(REQUEST_TYPE_LOGOUT);
        entity.setIsNeedUserOnline(true);

        LogUtil.f();
        return entity;
    }

    /**
     * Allocates a new matrix handle. validateVerificationCode and resetNewPassword reuse mMatrixId
     * without allocating, so they expect this handle to still be in place. A login status change
     * reloads mMatrixId in between.
     */
    @Override
    public TaskInfoEntity sendSMS(String phoneNumber, String language) {
        int instId = UspSys.getInitialInstanceId();
        TaskInfoEntity entity = new TaskInfoEntity();
        entity.setMsgType(MODULE_ID);
        if (mMatrixId > 0) {
            UspMatrix.objFree(mMatrixId);
        }

        mMatrixId = UspMatrix.objAlloc(instId, 0);
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put(EMAIL, "");
        jsonObject.put(PHONE, getAdjustedAccount(phoneNumber));
        jsonObject.put("lang", language);
        UspMessage uspMessage = new UspMessage(instId, 84, entity.getId(),
                mMatrixId, 46);

        uspMessage.addString(0, getConfig(0)
                + ":" + getConfig(1));
        uspMessage.addString(39, jsonObject.toJSONString());

        enableTLS();
        entity.setUspMessage(uspMessage);
        return entity;
    }

    /**
     * Reuses the current matrix handle. It does not call enableTLS, so it relies on flags that an
     * earlier call set.
     */
    @Override
    public TaskInfoEntity validateVerificationCode(String account, String verifyCode) {
        int instId = UspSys.getInitialInstanceId();
        TaskInfoEntity entity = new TaskInfoEntity();
        entity.setMsgType(MODULE_ID);

        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put(PHONE, getAdjustedAccount(account));
        jsonObject.put(VERIFY_CODE, verifyCode);
        UspMessage uspMessage = new UspMessage(instId, 84, entity.getId(), 
                mMatrixId, 50);

        uspMessage.addString(0, getConfig(0)
                + ":" + getConfig(1));
        uspMessage.addString(39, jsonObject.toJSONString());

        entity.setUspMessage(uspMessage);
        return entity;
    }

    /**
     * The email is always sent as "", and the email parameter is not put into the body.
     */
    @Override
    public TaskInfoEntity resetNewPassword(String account, String email, String newPassword,
                                           String verifyCode) {
        int instId = UspSys.getInitialInstanceId();
        TaskInfoEntity entity = new TaskInfoEntity();
        entity.setMsgType(MODULE_ID);

        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put(EMAIL, "");
        jsonObject.put(PHONE, getAdjustedAccount(account));
        jsonObject.put(NEW_PASSWORD, newPassword);
        jsonObject.put(VERIFY_CODE, verifyCode);
        UspMessage uspMessage = new UspMessage(instId, 84, entity.getId(),
                mMatrixId, 47);

        uspMessage.addString(0, getConfig(0) +
                ":" + getConfig(1));
        uspMessage.addString(39, jsonObject.toJSONString());

        entity.setUspMessage(uspMessage);
        return entity;
    }

    /**
     * Reuses the current matrix handle and adds only the body. Unlike the other matrix requests
     * here, it sets no server address field.
     */
    @Override
    public TaskInfoEntity modifyPassword(String userName, String oldPwd, String newPwd) {
        int instId = UspSys.getInitialInstanceId();
        TaskInfoEntity entity = new TaskInfoEntity();
        entity.setMsgType(MODULE_ID);

        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("key", getAdjustedAccount(userName));
        jsonObject.put("secret", oldPwd);
        jsonObject.put("new_secret", newPwd);

        String strBody = jsonObject.toJSONString();
        UspMessage uspMessage = new UspMessage(instId, 84, entity.getId(), 
                mMatrixId, 1);

        uspMessage.addString(39, strBody);
        entity.setUspMessage(uspMessage);

        return entity;
    }

    /**
     * Does nothing when no active network is reported. Otherwise it passes the network type, IP,
     * SSID and APN to UspLogin.
     */
    @Override
    public void notifyNetworkConnected() {
        NetworkInfo activeNetInfo = NetworkUtil.getActiveNetworkInfo(mContext);
        if (activeNetInfo == null) {
            return;
        }

        UspLogin.netChange(NETWORK_CONNECTED,
                NetworkUtil.getNetworkType(mContext),
                NetworkUtil.getIP(mContext),
                NetworkUtil.getSSID(mContext, activeNetInfo),
                NetworkUtil.getAPN(mContext),
                "",
                "");
    }

    @Override
    public void notifyNetworkDisconnected() {
        UspLogin.netChange(NETWORK_DISCONNECTED, 0, "", "", "", "", "");
    }

    @Override
    public void notifyAppState(int state) {
        UspLogin.stateChange(state);
    }

    /**
     * Blanks the password fields as reportForceLogout does, and frees both handles. Both
     * mUspLoginId and mMatrixId keep their old values afterwards.
     */
    @Override
    public void notifyAppFreeLoginId() {
        UspCfg.setString(UspSys.getInitialInstanceId(), 51,
                6, "");
        UspCfg.setString(UspSys.getInitialInstanceId(), 52,
                7, "");

        if (mUspLoginId > 0) {
            UspLogin.objFree(mUspLoginId);
            LogUtil.d(TAG, "notify free login id");
        }

        if (mMatrixId > 0) {
            UspLogin.objFree(mMatrixId);
            LogUtil.d(TAG, "notify app free login id free matrix id");
        }
    }

    /**
     * The path is appended directly to the base path rather than formatted from a template.
     */
    @Override
    public TaskInfoEntity registerCloudAccount() {
        String url = NetSettingManager.getInstance().getBasePath() + "/userApp/v1.1.0/enduser/uds";
        TaskInfoEntity taskInfoEntity = MatrixUtil.matrixCommon(url, null,
                4, 1);

        taskInfoEntity.setMsgType(MODULE_ID);
        taskInfoEntity.setIsNeedUserOnline(true);
        return taskInfoEntity;
    }

    /**
     * Unlike most requests here, the phone is sent as given without getAdjustedAccount. The role
     * is fixed to "admin", and allowOutsider is the string "true".
     */
    @Override
    public TaskInfoEntity inviteUserToHome(String phoneNumber, String contactName) {
        int homeId = getHomeId();
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US, USER_CMD_URL_INVITE, basePath, homeId);

        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("name", contactName);
        jsonObject.put("phone", phoneNumber);
        jsonObject.put("roleType", "admin");
        jsonObject.put("allowOutsider", "true");
        String strBody = jsonObject.toJSONString();

        LogUtil.d(TAG, "inviteUserToHome: ", jsonObject.toJSONString());

        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, strBody, 0, 1);
        entity.setMsgType(MODULE_ID);
        entity.setIsNeedUserOnline(true);

        return entity;
    }

    /**
     * The parsed list replaces the non-device rows of the invite-user table before the task
     * receives it.
     */
    @Override
    public TaskInfoEntity queryUserInviteInfo(String phoneNumber) {
        int homeId = getHomeId();
        String basePath = NetSettingManager.getInstance().getBasePath();
        LogUtil.d(TAG, "queryUserInviteInfo");
        String url = String.format(Locale.US, USER_CMD_URL_INVITE_GETALL, basePath, homeId);
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, null, 3, 1);
        entity.setMsgType(MODULE_ID);
        entity.setResultsType(new TypeReference<List<InviteUser>>() {
        });
        entity.setRequestType(USER_INVITE_USER_ITEM);
        entity.setIsNeedUserOnline(true);

        return entity;
    }

    /**
     * The parsed list replaces the device rows of the invite-user table, and the replacement sends
     * EVENT_DEVICE_USER_DATABASE_UPDATE.
     */
    @Override
    public TaskInfoEntity queryDeviceUserInfo() {
        int homeId = getHomeId();
        String basePath = NetSettingManager.getInstance().getBasePath();
        LogUtil.d(TAG, "queryUserInviteInfo");
        String url = String.format(Locale.US, USER_CMD_URL_DEVICE_USER_GETALL, basePath, homeId);
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, null, 3, 1);
        entity.setMsgType(MODULE_ID);
        entity.setResultsType(new TypeReference<List<InviteUser>>() {
        });
        entity.setRequestType(USER_QUERY_DEIVCE_USER);
        entity.setIsNeedUserOnline(true);

        return entity;
    }

    /**
     * Sends no body, and the account argument is not used in the request.
     */
    @Override
    public TaskInfoEntity inviteUserConfirm(String account) {
        int homeId = getHomeId();
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US, USER_CMD_URL_INVITE_CONFIRM, basePath, homeId);
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, null, 1, 1);

        entity.setMsgType(MODULE_ID);

        return entity;
    }

    @Override
    public TaskInfoEntity inviteUserRefuse() {
        int homeId = getHomeId();
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US, USER_CMD_URL_INVITE_REFUSE, basePath, homeId);
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, null, 1, 1);

        entity.setMsgType(MODULE_ID);

        return entity;
    }

    /**
     * Formats the home id and the user id into the delete path.
     */
    @Override
    public TaskInfoEntity inviteUserDelete(int userId) {
        int homeId = getHomeId();
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US, USER_CMD_URL_INVITE_DELETE, basePath, homeId, userId);

        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, null, 2, 1);

        entity.setMsgType(MODULE_ID);

        return entity;
    }

    /**
     * Reads only the rows whose role is not "device". It never returns null, and returns an empty
     * list when nothing is stored or the query fails.
     */
    @Override
    public List<InviteUser> getInviteUsersFromDB() {
        List<InviteUser> inviteUsersList = null;

        try {
            inviteUsersList = DatabaseHelper.getHelper(mContext).getInviteUserDao().queryBuilder()
                    .where().ne("roleType", "device").query();

            if (inviteUsersList == null || inviteUsersList.isEmpty()) {
                LogUtil.i(TAG, "getInviteUsersFromDB: nothing");
                return new ArrayList<>();
            }

            LogUtil.i(TAG, "getInviteUsersFromDB: count " + inviteUsersList.size());
            return inviteUsersList;
        } catch (SQLException e) {
            LogUtil.e(TAG, "getInviteUsersFromDB SQLException " + e.getLocalizedMessage());
        }

        return new ArrayList<>();
    }

    /**
     * Reads only the rows with role "device", with the same empty-list fallback as
     * getInviteUsersFromDB.
     */
    @Override
    public List<InviteUser> getDeviceUsersFromDB() {
        List<InviteUser> deviceUsersList = null;

        try {
            deviceUsersList = DatabaseHelper.getHelper(mContext).getInviteUserDao().queryBuilder()
                    .where().eq("roleType", "device").query();

            if (deviceUsersList == null || deviceUsersList.isEmpty()) {
                LogUtil.i(TAG, "getdeviceUsersFromDB: nothing");
                return new ArrayList<>();
            }

            LogUtil.i(TAG, "getdeviceUsersFromDB: count " + deviceUsersList.size());
            return deviceUsersList;
        } catch (SQLException e) {
            LogUtil.e(TAG, "getInviteUsersFromDB SQLException " + e.getLocalizedMessage());
        }

        return new ArrayList<>();
    }

    /**
     * Uses update rather than createOrUpdate, so a user that is not already stored is not
     * inserted.
     */
    @Override
    public void saveInviteUsersToDB(InviteUser inviteUser) {
        try {
            InviteUserDao inviteUserDao = DatabaseHelper.getHelper(mContext).getInviteUserDao();

            if (inviteUser == null) {
                LogUtil.e(TAG, "saveInviteUsersToDB: nothing");
                return;
            }
            inviteUserDao.update(inviteUser);
        } catch (SQLException e) {
            LogUtil.e(TAG, "saveInviteUsersToDB SQLException" + e.getLocalizedMessage());
        }
    }

    /**
     * Request type 101 makes parseResponse build a VerifyCodeEntity from the image bytes and the
     * cookie. The code the user enters is then set through setLoginVerifyCode.
     */
    @Override
    public TaskInfoEntity getLoginVerifyCode() {
        String url = NetSettingManager.getInstance().getBasePath() + "/api/login/tattedcode";

        TaskInfoEntity taskInfoEntity = MatrixUtil.matrixCommon(url, null,
                3, 1);

        taskInfoEntity.setMsgType(MODULE_ID);
        taskInfoEntity.setRequestType(GET_LOGIN_VERIFY_CODE);
        taskInfoEntity.setResultsType(new TypeReference<VerifyCodeEntity>() {
        });

        return taskInfoEntity;
    }

    @Override
    public TaskInfoEntity modifyUserInfo(String name, String phone, String email) {
        String url = String.format(Locale.US, USER_CMD_USER_INFO_CMD,
                NetSettingManager.getInstance().getBasePath());

        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("name", name);
        jsonObject.put(PHONE, getAdjustedAccount(phone));
        jsonObject.put(EMAIL, email);

        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, jsonObject.toJSONString(),
                1, 1);

        entity.setMsgType(MODULE_ID);

        return entity;
    }

    /**
     * Request type 100 makes parseResponse save the returned User, with its username adjusted, as
     * the only cached user.
     */
    @Override
    @SuppressWarnings("unchecked")
    public TaskInfoEntity queryUserInfo(String userName) {
        String basePath = NetSettingManager.getInstance().getBasePath();
        LogUtil.d(TAG, "queryUserInfo basepath: " + basePath);
        String url = String.format(Locale.US, USER_CMD_URL, basePath, getAdjustedAccount(userName));
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, null, 3, 1);
        entity.setMsgType(MODULE_ID);
        entity.setRequestType(QUERY_CMD_TYPE_QUERY_USER_INFO);
        entity.setResultsType(new TypeReference<User>() {
        });
        return entity;
    }

    /**
     * Scans every stored invite user, device rows included, and returns the first whose phone
     * equals the adjusted form of the given phone. It returns null when there are no rows, no
     * match, or an SQLException.
     */
    @Override
    public InviteUser getUserInfoByPhone(String phone) {
        try {
            InviteUserDao inviteUserDao = DatabaseHelper.getHelper(mContext).getInviteUserDao();
            if (inviteUserDao == null) {
                return null;
            }

            List<InviteUser> results = inviteUserDao.queryForAll();
            if (results == null || results.isEmpty()) {
                return null;
            }

            for (int i = 0; i < results.size(); i++) {
                if (results.get(i).getPhone().equals(getAdjustedAccount(phone))) {
                    return results.get(i);
                }
            }
        } catch (SQLException e) {
            LogUtil.e(TAG, "getUserInfoByPhone failed!", e);
        }
        return null;
    }

    /**
     * The serial number is the only field in the body. Request type 109 has no special branch, so
     * the parsed DeviceUserLoginInfo is delivered without being cached.
     */
    @Override
    public TaskInfoEntity getDeviceLoginSecret(String deviceUniqueIdentifier) {
        String url = String.format(Locale.US, USER_CMD_URL_GET_DEVICE_USER_LOGIN_SECRET,
                NetSettingManager.getInstance().getBasePath());

        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("serialNumber", deviceUniqueIdentifier);

        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, jsonObject.toJSONString(),
                0, 0);

        entity.setRequestType(GET_DEVICE_USER_SECRET);
        entity.setResultsType(new TypeReference<DeviceUserLoginInfo>() {
        });
        entity.setMsgType(MODULE_ID);

        enableTLS();
        return entity;
    }

    /**
     * A null entity leaves both fields unchanged. These are the fields the intent-based login
     * fills from its verify-code and cookie extras.
     */
    @Override
    public void setLoginVerifyCode(VerifyCodeEntity entity) {
        if (entity != null) {
            UspCfg.setString(UspSys.getInitialInstanceId(), 51,
                    18, entity.getVerifyCode());
            UspCfg.setString(UspSys.getInitialInstanceId(), 51,
                    17, entity.getCookie());
        }
    }

    /**
     * Request type 104 makes parseResponse replace the cached CloudStorageSpace and broadcast its
     * consumed level after the task succeeds.
     */
    @Override
    public TaskInfoEntity getCloudStorage() {
        String basePath = NetSettingManager.getInstance().getBasePath();
        String url = String.format(Locale.US, USER_CMD_GET_CLOUD_STORAGE_URL, basePath);
        TaskInfoEntity entity = MatrixUtil.matrixCommon(url, null, 3, 1);
        entity.setMsgType(MODULE_ID);
        entity.setRequestType(REQUEST_TYPE_QUERY_CLOUD_STORAGE);
        entity.setResultsType(new TypeReference<CloudStorageSpace>() {
        });

        return entity;
    }

    /**
     * Returns the single cached row written by the last storage query. It returns null when the
     * table is empty or the query fails.
     */
    @Override
    public CloudStorageSpace getCloudStorageLocal() {
        CloudStorageSpaceDao cloudStorageSpaceDao = DatabaseHelper.getHelper(mContext).getCloudStorageSpaceDao();
        try {
            List<CloudStorageSpace> cloudStorageSpaces = cloudStorageSpaceDao.queryForAll();
            if (null == cloudStorageSpaces || cloudStorageSpaces.isEmpty()) {
                LogUtil.e(TAG, "getCloudStorageLocal cloudStorageSpaces is null");
                return null;
            }

            return cloudStorageSpaces.get(0);
        } catch (SQLException e) {
            LogUtil.e(TAG, "getCloudStorageLocal get SQLException: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void setLoginUTCTime() {
        // Example: at UTC+8 without daylight saving, the zone offset is 28,800,000 ms and the DST
        // offset is 0, so a local 14:30:00 moves back to 06:30:00. The time part is then formatted
        // as 063000 between 'T' and 'Z'.
        Calendar cal = Calendar.getInstance();
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
        int dstOffset = cal.get(Calendar.DST_OFFSET);

        // shift local time back to UTC
        cal.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
        mUserLoginTime = sdf.format(cal.getTime());
        LogUtil.d(TAG, "setLoginUTCTime: str " + mUserLoginTime);
    }

    /**
     * Returns "" until setLoginUTCTime has run.
     */
    @Override
    public String getLoginUTCTime() {
        LogUtil.d(TAG, "getLoginUTCTime: " + mUserLoginTime);
        return mUserLoginTime;
    }
}
