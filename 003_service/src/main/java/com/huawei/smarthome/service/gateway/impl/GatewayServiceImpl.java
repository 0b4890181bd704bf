/*
 * Builds the gateway tasks and stores their answers. Each public request method formats a path
 * from the base path, the current home id and sometimes a confirm or reject word. It then returns
 * a TaskInfoEntity tagged with this module's id and a request type, without sending anything
 * itself. When an answer arrives, the callback registered in init passes it to parseResponse. That
 * method finds the task by resource id, parses the body with the task's result type, stores
 * gateway info or DM configuration according to the request type, posts an EventBus event and only
 * then completes the task. init must run first, because every database access uses the context it
 * sets.
 */
package com.huawei.smarthome.service.gateway.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.huawei.smarthome.service.base.ServiceManager;
import com.huawei.smarthome.service.base.db.DatabaseHelper;
import com.huawei.smarthome.service.base.db.bean.Gateway;
import com.huawei.smarthome.service.base.db.bean.GatewayDmConfig;
import com.huawei.smarthome.service.base.frame.asyncoperate.Task;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskInfoEntity;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskManager;
import com.huawei.smarthome.service.base.itf.BaseService;
import com.huawei.smarthome.service.base.proxy.ProxyManager;
import com.huawei.smarthome.service.base.proxy.itf.DeviceServiceProxy;
import com.huawei.smarthome.service.base.proxy.itf.GatewayServiceProxy;
import com.huawei.smarthome.service.base.utils.LogUtil;
import com.huawei.smarthome.service.base.utils.MatrixUtil;
import com.huawei.smarthome.service.base.utils.NetSettingManager;
import com.huawei.smarthome.service.device.itf.DeviceService;
import com.huawei.smarthome.service.gateway.bean.GateWayConfigInfoEntity;
import com.huawei.smarthome.service.gateway.bean.GatewayConfigUpdateEvent;
import com.huawei.smarthome.service.gateway.bean.GatewayInfoEntity;
import com.huawei.smarthome.service.gateway.bean.GatewayUpdateEvent;
import com.huawei.smarthome.service.gateway.constants.GatewayTypeConstants;
import com.huawei.smarthome.service.gateway.itf.GatewayService;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSysCb;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Locale;

/**
 * <p>
 * 描述: 网关模块实现类, the home's gateway: its info and DM configuration from the cloud, kept in the
 * Gateway and GatewayDmConfig tables, and the DM operations and sensor upgrades the user confirms or
 * rejects
 * </p>
 */
public class GatewayServiceImpl implements GatewayService, GatewayServiceProxy {
    private static final String TAG = "GatewayServiceImpl";
    /**
     * Module id used both to register the message callback and as the task message type, so
     * responses route back here.
     */
    private static final int MODULE_ID = 5;
    /**
     * The placeholders are the base path, the home id and, in the last two formats, the confirm or
     * reject word.
     */
    private static final String URL_GATEWAY_INFO = "%1$s/userApp/v1.1.0/homes/%2$d/gateway";
    private static final String URL_DM_CONFIG = "%1$s/userApp/v1.1.0/homes/%2$d/gateway/dmConfig";
    private static final String URL_DM_OPERATION = "%1$s/userApp/v1.1.0/homes/%2$d/gateway/dmOperation/%3$s";
    private static final String URL_SENSOR_UPGRADE = "%1$s/userApp/v1.1.0/homes/%2$d/gateway/sensorUpgrade/%3$s";
    /**
     * Path words for the user's answer; the same pair serves both DM operations and sensor
     * upgrades.
     */
    private static final String CONFIRM = "confirm";
    private static final String REJECT = "reject";
    /**
     * Request types stored on each task so that parseResponse knows how to store its answer. Tasks
     * built with type 0 fall to the default branch and store nothing.
     */
    private static final int REQUEST_GATEWAY_INFO = 1;
    private static final int REQUEST_DM_CONFIG = 2;
    private static final int REQUEST_UPDATE_CONFIG = 3;

    /**
     * Set once by init and used for every database access; it stays null until then.
     */
    private Context mContext;

    /**
     * 网关类型, one of GatewayTypeConstants, as the app sets it
     */
    private String mGatewayType = GatewayTypeConstants.TYPE_UNKNOWN;

    /**
     * Only the first call, made while no context is set, takes effect; later calls log and return,
     * so the callback is registered only once. The proxy is published last, after the callback is
     * already in place.
     */
    @Override
    public void init(final Context context) {
        if (null != mContext) {
            LogUtil.d(TAG, "init invoked null != mContext already initialized");
            return;
        }
        mContext = context;
        BaseService baseService = (BaseService) ServiceManager.getInstance().getService("Base");
        baseService.registerModuleCallback(mOnRcvGatewayModuleMsg, MODULE_ID);
        // 初始化GatewayServiceProxy
        ProxyManager.getInstance().setServiceProxy(ProxyManager.GATEWAY_SERVICE_PROXY, this);
    }

    /**
     * Does nothing: the callback stays registered and mContext stays set.
     */
    @Override
    public void close() {

    }

    /**
     * Only GATEWAY_TYPE is known; any other id gives null.
     */
    @Override
    public String getConfig(final int configId) {
        if (GATEWAY_TYPE == configId) {
            return mGatewayType;
        }
        return null;
    }

    /**
     * Other ids are ignored. A null content is stored as given, so getConfig can then return null
     * for GATEWAY_TYPE.
     */
    @Override
    public void setConfig(final int configId, final String content) {
        if (GATEWAY_TYPE == configId) {
            mGatewayType = content;
        }
    }

    /**
     * A field initializer, so the callback already exists when init registers it. It always
     * returns 0, whatever the message.
     */
    private UspSysCb mOnRcvGatewayModuleMsg = new UspSysCb() {
        @Override
        public int onRecvMsg(final UspMessage uspMsg) {
            // Message 9 is an MQTT push, which every module receives; the gateway module takes
            // none, so only the answers to its own tasks are handled.
            if (9 != uspMsg.getMsg()) {
                parseResponse(uspMsg);
            }
            return 0;
        }
    };

    /**
     * The task is looked up by the message's destination resource id, so each answer completes the
     * task that sent it. When no result type is set, as for config updates, DM operations and
     * sensor upgrades, the result is the raw body string.
     */
    private void parseResponse(final UspMessage uspMsg) {
        String message = uspMsg.getString(39);
        int btbStatus = uspMsg.getUint(0, 200);
        Task<?> task = TaskManager.getInstance().getTaskById(uspMsg.getDstResId());
        TaskInfoEntity entity = task.getTaskInfoEntity();
        TypeReference<?> type = entity.getResultsType();
        // A body that is no JSON throws here, and the task then fails with that error.
        Object result = null == type ? message : JSON.parseObject(message, type);
        // Storage happens before handleSuccess, so anyone reacting to the task or to the EventBus
        // event finds the table already updated.
        switch (entity.getRequestType()) {
            case REQUEST_GATEWAY_INFO:
                storeGateway((GatewayInfoEntity) result);
                break;
            case REQUEST_DM_CONFIG:
                // The raw body text is stored, not the parsed object, so the row holds exactly
                // what was received.
                if (null != result) {
                    storeDmConfig(message);
                }
                break;
            case REQUEST_UPDATE_CONFIG:
                // The answer body is not stored here. Instead, the stored configuration is read,
                // or an empty one is started when none exists, and only its CloudInfo is replaced
                // by the one carried in the task tag. The whole object is then written back, so
                // every other part of the stored configuration is kept unchanged.
                GateWayConfigInfoEntity config = getGatewayConfigInfoFromDb();
                if (null == config) {
                    config = new GateWayConfigInfoEntity();
                }
                config.setCloudInfo((GateWayConfigInfoEntity.CloudInfo) entity.getTag());
                storeDmConfig(JSON.toJSONString(config));
                break;
            default:
                break;
        }
        task.handleSuccess(btbStatus, result);
    }

    /**
     * An answer without a device id (an update answers no body) leaves the table as it is.
     */
    private void storeGateway(GatewayInfoEntity info) {
        if (null == info || TextUtils.isEmpty(info.getDeviceId())) {
            return;
        }
        // Only the device id from the answer is written. On a database error the error is logged
        // and no GatewayUpdateEvent is posted.
        Gateway gateway = new Gateway();
        gateway.setDeviceId(info.getDeviceId());
        try {
            DatabaseHelper.getHelper(mContext).getGatewayDao().createOrUpdate(gateway);
            EventBus.getDefault().post(new GatewayUpdateEvent(gateway));
        } catch (Exception e) {
            LogUtil.e(TAG, "storeGateway", e);
        }
    }

    /**
     * Keeps the configuration as its JSON text, one row per home.
     */
    private void storeDmConfig(String configs) {
        // The row is keyed by the current home id, the same key that getGatewayConfigInfoFromDb
        // queries. On failure the error is logged and no GatewayConfigUpdateEvent is posted.
        GatewayDmConfig dmConfig = new GatewayDmConfig();
        dmConfig.setHomeId(getHomeId());
        dmConfig.setDmConfig(configs);
        try {
            DatabaseHelper.getHelper(mContext).getGatewayDmConfigDao().createOrUpdate(dmConfig);
            EventBus.getDefault().post(new GatewayConfigUpdateEvent());
        } catch (Exception e) {
            LogUtil.e(TAG, "storeDmConfig", e);
        }
    }

    /**
     * Common task setup. The module id routes the answer back to this class's callback, the
     * request type picks the storing branch in parseResponse, and the user must be online. The
     * last argument passed to matrixCommon is always 1 here.
     */
    private TaskInfoEntity request(String url, String body, int httpMethod, int requestType) {
        TaskInfoEntity taskInfoEntity = MatrixUtil.matrixCommon(url, body, httpMethod, 1);
        taskInfoEntity.setMsgType(MODULE_ID);
        taskInfoEntity.setIsNeedUserOnline(true);
        taskInfoEntity.setRequestType(requestType);
        return taskInfoEntity;
    }

    /**
     * Shared by set, get and update of gateway info. All three parse their answer as
     * GatewayInfoEntity, so every answer passes through storeGateway.
     */
    private TaskInfoEntity gatewayInfo(String content, int httpMethod) {
        String url = String.format(Locale.US, URL_GATEWAY_INFO, NetSettingManager.getInstance().getBasePath(),
                getHomeId());
        TaskInfoEntity taskInfoEntity = request(url, content, httpMethod, REQUEST_GATEWAY_INFO);
        taskInfoEntity.setResultsType(new TypeReference<GatewayInfoEntity>() {});
        return taskInfoEntity;
    }

    /**
     * Sends content with method code 0; get uses 3 with no body, and update uses 1.
     */
    @Override
    public TaskInfoEntity setGwDevInfo(String content) {
        return gatewayInfo(content, 0);
    }

    @Override
    public TaskInfoEntity getGwDevInfo() {
        return gatewayInfo(null, 3);
    }

    @Override
    public TaskInfoEntity updateGwDevInfo(String content) {
        return gatewayInfo(content, 1);
    }

    /**
     * Builds a DM configuration task. Only the server fetch sets a result type, so answers to
     * updates arrive as raw text.
     */
    private TaskInfoEntity dmConfig(String content, int httpMethod, int requestType) {
        String url = String.format(Locale.US, URL_DM_CONFIG, NetSettingManager.getInstance().getBasePath(),
                getHomeId());
        return request(url, content, httpMethod, requestType);
    }

    @Override
    public TaskInfoEntity getGatewayDmConfigInfoFromServer() {
        TaskInfoEntity taskInfoEntity = dmConfig(null, 3, REQUEST_DM_CONFIG);
        taskInfoEntity.setResultsType(new TypeReference<GateWayConfigInfoEntity>() {});
        return taskInfoEntity;
    }

    /**
     * Reads the row for the current home and parses its JSON. A missing row, a database error or
     * unparsable text all give null.
     */
    @Override
    public GateWayConfigInfoEntity getGatewayConfigInfoFromDb() {
        try {
            GatewayDmConfig dmConfig = DatabaseHelper.getHelper(mContext).getGatewayDmConfigDao()
                    .queryForId(getHomeId());
            if (null != dmConfig) {
                return JSON.parseObject(dmConfig.getDmConfigs(), GateWayConfigInfoEntity.class);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getGatewayConfigInfoFromDb", e);
        }
        return null;
    }

    /**
     * The new cloud storage settings go to the cloud; once it takes them they replace the stored
     * ones.
     */
    @Override
    public TaskInfoEntity updateGatewayCofig(GateWayConfigInfoEntity.CloudInfo deviceOpConfigObj) {
        // For example, a CloudInfo c is sent as {"cloudInfo": c}. The same object also rides in
        // the task tag, so parseResponse can store it after the answer arrives.
        JSONObject body = new JSONObject();
        body.put("cloudInfo", deviceOpConfigObj);
        TaskInfoEntity taskInfoEntity = dmConfig(body.toJSONString(), 1, REQUEST_UPDATE_CONFIG);
        taskInfoEntity.setTag(deviceOpConfigObj);
        return taskInfoEntity;
    }

    /**
     * DM operations and sensor upgrades act on the gateway, so their tasks need it online.
     */
    private TaskInfoEntity gatewayOperation(String urlFormat, String answer, String body) {
        // The answer word fills the third placeholder; for example, CONFIRM with URL_DM_OPERATION
        // ends the path in dmOperation/confirm. Request type 0 and no result type mean
        // parseResponse stores nothing and hands back the raw body.
        String url = String.format(Locale.US, urlFormat, NetSettingManager.getInstance().getBasePath(),
                getHomeId(), answer);
        TaskInfoEntity taskInfoEntity = request(url, body, 0, 0);
        taskInfoEntity.setIsNeedGatewayOnline(true);
        return taskInfoEntity;
    }

    @Override
    public TaskInfoEntity confirmDmOperation(String content) {
        return gatewayOperation(URL_DM_OPERATION, CONFIRM, content);
    }

    @Override
    public TaskInfoEntity rejectDmOperation(String content) {
        return gatewayOperation(URL_DM_OPERATION, REJECT, content);
    }

    /**
     * Wraps the ids in a deviceIds array; for example, the list a, b is sent as
     * {"deviceIds":["a","b"]}.
     */
    private TaskInfoEntity sensorUpgrade(String answer, List<String> content) {
        JSONObject body = new JSONObject();
        body.put("deviceIds", content);
        return gatewayOperation(URL_SENSOR_UPGRADE, answer, body.toJSONString());
    }

    @Override
    public TaskInfoEntity confirmSensorUpgrade(List<String> content) {
        return sensorUpgrade(CONFIRM, content);
    }

    @Override
    public TaskInfoEntity rejectSensorUpgrade(List<String> content) {
        return sensorUpgrade(REJECT, content);
    }

    /**
     * The id comes from the device service proxy, not from this table. A null or empty id gives
     * null, and so do a missing row and a database error.
     */
    @Override
    public Gateway getGateway() {
        String gatewayId = getDeviceServiceProxy().getGatewayId();
        if (TextUtils.isEmpty(gatewayId)) {
            return null;
        }
        try {
            return DatabaseHelper.getHelper(mContext).getGatewayDao().queryForId(gatewayId);
        } catch (Exception e) {
            LogUtil.e(TAG, "getGateway", e);
        }
        return null;
    }

    /**
     * As the device service sees it: a gateway that is unknown or not stored counts as online.
     */
    @Override
    public boolean isGatewayOnline() {
        DeviceService deviceService = (DeviceService) ServiceManager.getInstance().getService("Device");
        return !deviceService.isGatewayOffline();
    }

    /**
     * Read fresh on every call, so each task path and each stored row uses the home that is
     * current at that moment.
     */
    private int getHomeId() {
        return getDeviceServiceProxy().getHomeId();
    }

    /**
     * Fetched from ProxyManager on each call rather than cached.
     */
    private DeviceServiceProxy getDeviceServiceProxy() {
        return (DeviceServiceProxy) ProxyManager.getInstance().getServiceProxy(ProxyManager.DEVICE_SERVICE_PROXY);
    }
}
