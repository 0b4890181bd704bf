/*
 * Keeps the local database copy of each home's provisioning record in step with the server.
 * Messages for module 7 arrive through the USP callback registered in init: code 9 is an MQTT
 * push, and any other code is a reply to a task such as queryHomeProvisioning's. MQTT pushes and
 * home-query replies both end in handleProvisioningUpdate, which adds, replaces or deletes rows
 * through the ORMLite DAO and then notifies listeners by EventBus and local broadcast. The stored
 * Context is the only shared state, so init must run before any DAO method or broadcast. The home
 * id is read fresh from the device service proxy on each use.
 */
package com.huawei.smarthome.service.provisioning.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.huawei.smarthome.service.base.ServiceManager;
import com.huawei.smarthome.service.base.db.DatabaseHelper;
import com.huawei.smarthome.service.base.db.bean.Provisioning;
import com.huawei.smarthome.service.base.db.dao.itf.ProvisioningDao;
import com.huawei.smarthome.service.base.frame.asyncoperate.Task;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskInfoEntity;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskManager;
import com.huawei.smarthome.service.base.itf.BaseService;
import com.huawei.smarthome.service.base.proxy.ProxyManager;
import com.huawei.smarthome.service.base.proxy.itf.DeviceServiceProxy;
import com.huawei.smarthome.service.base.proxy.itf.ProvisioningServiceProxy;
import com.huawei.smarthome.service.base.utils.LogUtil;
import com.huawei.smarthome.service.base.utils.MatrixUtil;
import com.huawei.smarthome.service.base.utils.NetSettingManager;
import com.huawei.smarthome.service.event.bean.EventMqttHeader;
import com.huawei.smarthome.service.event.bean.EventMqttPayload;
import com.huawei.smarthome.service.provisioning.constants.ProvisioningConstants;
import com.huawei.smarthome.service.provisioning.event.EventProvisioningUpdate;
import com.huawei.smarthome.service.provisioning.itf.ProvisioningService;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSysCb;
import com.j256.ormlite.stmt.DeleteBuilder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <p>
 * 描述:Provisioning模块实现类
 * </p>
 */
public class ProvisioningServiceImpl implements ProvisioningService, ProvisioningServiceProxy {
    private static final String TAG = "ProvisioningServiceImpl";
    private static final String CATEGORY_PROVISIONING = "provisioning";
    /**
     * Module id 7 is used both to register the USP callback in init and as the message type of the
     * tasks this class builds.
     */
    private static final int MODULE_ID = 7;
    /**
     * %1$s is the base path and %2$s the home id; with home id 12 the path ends in
     * /provisioning/package/subscription/home/12.
     */
    private static final String QUERY_PROVISIONING_BY_HOME_URL =
            "%1$s/userApp/v1.1.0/provisioning/package/subscription/home/%2$s";
    /**
     * Request type tag that parseResponse checks to send a reply through handleProvisioningUpdate
     * instead of generic parsing.
     */
    private static final int QUERY_PROVISIONING_BY_HOME = 1;

    /**
     * Null until init stores a context; init also treats a non-null value as already initialised.
     */
    private Context mContext;

    @Override
    public void init(final Context context) {
        // A repeat call after a context is stored returns early, so the callback and proxy are not
        // registered a second time.
        if (null != mContext) {
            LogUtil.d(TAG, "init invoked null != mContext already initialized");
            return;
        }
        mContext = context;
        BaseService baseService = (BaseService) ServiceManager.getInstance().getService("Base");
        // Routes every USP message for module 7 to mOnRcvProvisioningModuleMsg.
        baseService.registerModuleCallback(mOnRcvProvisioningModuleMsg, MODULE_ID);
        // 初始化ProvisioningServiceProxy
        ProxyManager.getInstance().setServiceProxy(ProxyManager.PROVISIONING_PROXY, this);
    }

    /**
     * Does nothing; the callback and proxy set in init stay registered and mContext is kept.
     */
    @Override
    public void close() {

    }

    /**
     * This module keeps no configuration, so every id yields null.
     */
    @Override
    public String getConfig(final int configId) {
        return null;
    }

    /**
     * The input is ignored.
     */
    @Override
    public void setConfig(final int configId, final String content) {
        // 暂不支持
    }

    /**
     * Splits module messages by code: 9 is an MQTT push, and every other code is taken as a reply
     * to an issued task. The return value is always 0.
     */
    private UspSysCb mOnRcvProvisioningModuleMsg = new UspSysCb() {
        @Override
        public int onRecvMsg(final UspMessage uspMsg) {
            LogUtil.d(TAG, "PROVISIONING", "mOnRcvProvisioningModuleMsg msg ");
            switch (uspMsg.getMsg()) {
                // MQTT推送消息
                case 9:
                    parseMqttInfo(uspMsg);
                    break;
                default:
                    parseResponse(uspMsg);
            }
            return 0;
        }
    };

    /**
     * Reads the JSON payload from string field 5 and accepts only headers whose category is
     * provisioning. It then forwards the body with isMQTT set. Any exception, such as malformed
     * JSON, a missing header or a parse error thrown by handleProvisioningUpdate, is logged and
     * dropped.
     */
    private void parseMqttInfo(final UspMessage uspMsg) {
        try {
            String message = uspMsg.getString(5);
            EventMqttPayload eventMqttPayload = JSON.parseObject(message, EventMqttPayload.class);
            EventMqttHeader eventMqttHeader = eventMqttPayload.getHeader();
            // 校验
            if (!CATEGORY_PROVISIONING.equals(eventMqttHeader.getCategory())) {
                LogUtil.e(TAG, "PROVISIONING", "parseMqttInfo !CATEGORY_EVENT.equals(eventMqttHeader.getCategory()");
                return;
            }

            String data = eventMqttPayload.getBody();
            handleProvisioningUpdate(data, true);
        } catch (Exception e) {
            LogUtil.e(TAG, "PROVISIONING", "parseMqttInfo get Exception: " + e);
        }
    }

    /**
     * The destination resource id is the id of the task that issued the request, string field 39
     * holds the body, and the status is read from uint field 0.
     */
    private void parseResponse(final UspMessage uspMsg) {
        int taskId = uspMsg.getDstResId();
        String message = uspMsg.getString(39);
        int btbStatus = uspMsg.getUint(0, 200);

        // 获取TaskInfo信息
        Task<?> task = TaskManager.getInstance().getTaskById(taskId);
        TypeReference<?> type = task.getTaskInfoEntity().getResultsType();
        int requestType = task.getTaskInfoEntity().getRequestType();
        switch (requestType) {
            case QUERY_PROVISIONING_BY_HOME:
                // Provisioning query replies refresh the database first. The task then receives
                // the stored entity, or null when the body was empty or carried no subscription
                // id. Here isMQTT is false, so only the delete branch sends a broadcast.
                task.handleSuccess(btbStatus, handleProvisioningUpdate(message, false));
                break;
            default:
                // Other replies are parsed into the task's result type when one was set; otherwise
                // they are passed on as the raw string.
                if (type != null) {
                    LogUtil.d(TAG, "PROVISIONING", "parseResponse type is not null");
                    Object result = JSON.parseObject(message, type);
                    task.handleSuccess(btbStatus, result);
                } else {
                    LogUtil.d(TAG, "PROVISIONING", "parseResponse type is null");
                    task.handleSuccess(btbStatus, message);
                }
        }
    }

    /**
     * query provisingon或mqtt更新，增值业务处理公共方法
     *
     * @param body 返回体内容
     * @param isMQTT 是否是mqtt消息推送
     * @return Provisioning 当前家庭增值业务套餐
     */
    public Provisioning handleProvisioningUpdate(String body, boolean isMQTT) {
        // An empty body returns null without touching the database or notifying anyone. An
        // unparsable body is handled differently: it clears the home below.
        if (TextUtils.isEmpty(body)) {
            LogUtil.e(TAG, "PROVISIONING", "The response body is empty");
            return null;
        }
        // Invalid JSON throws from here to the caller, since this call sits outside the try block.
        // A body that parses to null or lacks a subscription id takes the delete branch.
        Provisioning provisioning = JSONObject.parseObject(body, Provisioning.class);
        // Read before branching because both the replace branch and the delete branch need the
        // current home id.
        int homeId = getCurrentHomeId();
        if (provisioning != null && !TextUtils.isEmpty(provisioning.getSubscriptionId())) {
            try {
                // A stored row with the same subscription id selects the replace branch; otherwise
                // the record is added.
                Provisioning oldProvisioning = queryProvisioningBySubId(provisioning.getSubscriptionId());
                if (oldProvisioning == null) {
                    // 如果数据库中没有当前provisioning信息，直接新增
                    LogUtil.d(TAG, "PROVISIONING",
                            "Provisioning is not stored yet, create new provisioning to database");
                    createProvisioning(provisioning);
                    // 使用eventbus通知更新
                    EventBus.getDefault().post(new EventProvisioningUpdate(provisioning, EventProvisioningUpdate.TYPE_ADD));
                    // 如果是MQTT通道消息，使用localBroadcast通知
                    if (isMQTT) {

                        // 使用localBroadcast通知局部更新
                        Intent intent = new Intent(ProvisioningConstants.EVENT_PROVISIONING_CHANGED);
                        // The broadcast for a new record carries TYPE_UPDATE, so broadcast
                        // receivers see the same type for add and replace. Only the EventBus event
                        // says TYPE_ADD.
                        intent.putExtra(ProvisioningConstants.EVENT_TYPE, ProvisioningConstants.TYPE_UPDATE);
                        Bundle bundle = new Bundle();
                        // The entity goes into a Bundle under EVENT_ENTITY, and the Bundle goes
                        // into the intent under the same key. Receivers read the Bundle extra
                        // first and then the Serializable inside it.
                        bundle.putSerializable(ProvisioningConstants.EVENT_ENTITY, provisioning);
                        intent.putExtra(ProvisioningConstants.EVENT_ENTITY, bundle);
                        // Needs the context stored by init.
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    }
                } else {
                    // 如果数据库中已有当前provisioning信息，直接更新
                    LogUtil.d(TAG, "PROVISIONING",
                            "Provisioning is update, and old provisioning is \n" + oldProvisioning.toString());
                    LogUtil.d(TAG, "PROVISIONING",
                            "Provisioning is update, and new provisioning is \n" + provisioning.toString());
                    LogUtil.d(TAG, "PROVISIONING",
                            "Provisioning is update, update new provisioning to database");
                    // Rows are removed by the current home id and by subscription id, so a stale
                    // record for this home and the old record for this subscription are cleared
                    // before the new one is inserted.
                    deleteProvisioningByHomeId(homeId);
                    deleteProvisioningBySubId(provisioning.getSubscriptionId());
                    // createProvisioning logs and swallows its own errors. If the insert fails,
                    // the events below are still posted even though the old rows are already gone.
                    createProvisioning(provisioning);
                    // 使用eventbus通知更新
                    EventBus.getDefault().post(new EventProvisioningUpdate(provisioning, EventProvisioningUpdate.TYPE_UPDATE));
                    // 如果是MQTT通道消息，使用localBroadcast通知
                    if (isMQTT) {

                        // 使用localBroadcast通知局部更新
                        Intent intent = new Intent(ProvisioningConstants.EVENT_PROVISIONING_CHANGED);
                        intent.putExtra(ProvisioningConstants.EVENT_TYPE, ProvisioningConstants.TYPE_UPDATE);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(ProvisioningConstants.EVENT_ENTITY, provisioning);
                        intent.putExtra(ProvisioningConstants.EVENT_ENTITY, bundle);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    }
                }
            } catch (Exception e) {
                // Exceptions from the lookup or the notifications are only logged; the parsed
                // record is still returned to the caller.
                LogUtil.e(TAG, e);
            }
        } else {
            // 如果为空，或者解析失败，需要做处理
            // 解析body失败或者新的provisioning为null
            LogUtil.d(TAG, "PROVISIONING", "Parse body to Provisioning failed and the body");
            LogUtil.d(TAG, "PROVISIONING",
                    "Provisioning is null now, clear provisioning database by home id ");
            // Removes all rows for the current home, whatever their subscription id.
            deleteProvisioningByHomeId(homeId);

            // 使用localBroadcast通知局部更新
            Intent intent = new Intent(ProvisioningConstants.EVENT_PROVISIONING_CHANGED);
            // This broadcast is sent for both sources; for MQTT a second one with the same type
            // follows below.
            intent.putExtra(ProvisioningConstants.EVENT_TYPE, ProvisioningConstants.TYPE_DELETE);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            // 如果是MQTT消息，使用EventBus通知
            if (isMQTT) {
                // The EventBus event carries a null entity, so subscribers must not dereference
                // getProvisioning for TYPE_DELETE.
                EventBus.getDefault().post(new EventProvisioningUpdate(null, EventProvisioningUpdate.TYPE_DELETE));

                // 使用localBroadcast通知局部更新
                Intent intentLocal = new Intent(ProvisioningConstants.EVENT_PROVISIONING_CHANGED);
                intentLocal.putExtra(ProvisioningConstants.EVENT_TYPE, ProvisioningConstants.TYPE_DELETE);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intentLocal);
            }
            // Clears the parsed value so the caller gets null from this branch, even when parsing
            // produced a record without a subscription id.
            provisioning = null;
        }
        return provisioning;
    }

    @Override
    public TaskInfoEntity queryHomeProvisioning() {
        // Returns a task entity describing the query for the current home's provisioning. The URL
        // uses the base path at call time, and Locale.US keeps the home id formatted with ASCII
        // digits.
        String basePath = NetSettingManager.getInstance().getBasePath();
        // 获取当前的homeId
        int homeId = getCurrentHomeId();
        // URL
        String url = String.format(Locale.US, QUERY_PROVISIONING_BY_HOME_URL, basePath, homeId);
        TaskInfoEntity taskInfoEntity = MatrixUtil.matrixCommon(url, null, 3, 1);
        // Tagged with MODULE_ID, the value init registers the callback under, and with
        // QUERY_PROVISIONING_BY_HOME so that parseResponse stores the reply before handing it to
        // the task.
        taskInfoEntity.setMsgType(MODULE_ID);
        taskInfoEntity.setIsNeedUserOnline(true);
        taskInfoEntity.setRequestType(QUERY_PROVISIONING_BY_HOME);
        taskInfoEntity.setResultsType(new TypeReference<Provisioning>() {});
        return taskInfoEntity;
    }

    @Override
    public void createProvisioning(final Provisioning provisioning) {
        // Insert errors are logged and not rethrown, so callers cannot tell whether the row was
        // written.
        ProvisioningDao provisioningDao = DatabaseHelper.getHelper(mContext).getProvisioningDao();
        try {
            provisioningDao.create(provisioning);
        } catch (Exception e) {
            LogUtil.e(TAG, "PROVISIONING", e);
        }
    }

    @Override
    public void updateProvisioning(final Provisioning provisioning) {
        // Updates the row matching the record's id; like the other DAO helpers, it logs and drops
        // any error.
        ProvisioningDao provisioningDao = DatabaseHelper.getHelper(mContext).getProvisioningDao();
        try {
            provisioningDao.update(provisioning);
        } catch (Exception e) {
            LogUtil.e(TAG, "PROVISIONING", e);
        }
    }

    @Override
    public Provisioning queryProvisioningBySubId(final String subscriptionId) {
        ProvisioningDao provisioningDao = DatabaseHelper.getHelper(mContext).getProvisioningDao();
        try {
            // If several rows share the subscription id, only the first is returned; null means no
            // match or a failed query.
            return provisioningDao.queryBuilder().where().eq("subscriptionId", subscriptionId).queryForFirst();
        } catch (Exception e) {
            LogUtil.e(TAG, "PROVISIONING", e);
        }
        return null;
    }

    @Override
    public Provisioning queryProvisioningByHomeId(final int homeId) {
        ProvisioningDao provisioningDao = DatabaseHelper.getHelper(mContext).getProvisioningDao();
        try {
            // Returns the first row for the home, or null when there is no match or an error.
            return provisioningDao.queryBuilder().where().eq("homeId", homeId).queryForFirst();
        } catch (Exception e) {
            LogUtil.e(TAG, "PROVISIONING", e);
        }
        return null;
    }

    @Override
    public Provisioning queryCurrentHomeProvisioning() {
        // Uses the home id that is current at the moment of the call.
        return queryProvisioningByHomeId(getCurrentHomeId());
    }

    @Override
    public List<Provisioning> queryAllProvisioning() {
        ProvisioningDao provisioningDao = DatabaseHelper.getHelper(mContext).getProvisioningDao();
        // Starts as an empty list so that a failed query returns an empty list rather than null.
        List<Provisioning> provisionings = new ArrayList<>();
        try {
            provisionings = provisioningDao.queryBuilder().query();
        } catch (Exception e) {
            LogUtil.e(TAG, "PROVISIONING", e);
        }
        return provisionings;
    }

    @Override
    public void deleteProvisioningBySubId(final String subscriptionId) {
        ProvisioningDao provisioningDao = DatabaseHelper.getHelper(mContext).getProvisioningDao();
        try {
            // Removes every row with this subscription id, whichever home it belongs to.
            DeleteBuilder<Provisioning, Integer> db = provisioningDao.deleteBuilder();
            db.setWhere(db.where().eq("subscriptionId", subscriptionId));
            db.delete();
        } catch (Exception e) {
            LogUtil.e(TAG, "PROVISIONING", e);
        }
    }

    @Override
    public void deleteProvisioningByHomeId(final int homeId) {
        ProvisioningDao provisioningDao = DatabaseHelper.getHelper(mContext).getProvisioningDao();
        try {
            // Removes every row whose homeId matches.
            DeleteBuilder<Provisioning, Integer> db = provisioningDao.deleteBuilder();
            db.setWhere(db.where().eq("homeId", homeId));
            db.delete();
        } catch (Exception e) {
            LogUtil.e(TAG, "PROVISIONING", e);
        }
    }

    @Override
    public void clearProvisioning() {
        ProvisioningDao provisioningDao = DatabaseHelper.getHelper(mContext).getProvisioningDao();
        try {
            // No where clause is set, so every provisioning row for every home is deleted.
            DeleteBuilder<Provisioning, Integer> db = provisioningDao.deleteBuilder();
            db.delete();
        } catch (Exception e) {
            LogUtil.e(TAG, "PROVISIONING", e);
        }
    }

    @Override
    public int getCurrentHomeId() {
        // 获取当前的homeId
        DeviceServiceProxy deviceServiceProxy =
                (DeviceServiceProxy) ProxyManager.getInstance().getServiceProxy(ProxyManager.DEVICE_SERVICE_PROXY);
        // Not cached: each call asks the device service proxy, so a home switch shows up on the
        // next call.
        return deviceServiceProxy.getHomeId();
    }
}
