/*
 * Builds TaskInfoEntity objects that carry a UspMessage describing an HTTP-style request: url,
 * auth mode, method, and optionally a server address, port and body. The matrix id and server
 * config come from the user service proxy held by ProxyManager. The methods only build and return
 * the entity; they send nothing.
 */
package com.huawei.smarthome.service.base.utils;

import android.text.TextUtils;

import com.huawei.smarthome.service.base.frame.asyncoperate.TaskInfoEntity;
import com.huawei.smarthome.service.base.proxy.ProxyManager;
import com.huawei.smarthome.service.base.proxy.itf.UserServiceProxy;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSys;

/**
 * MatrixUtil.java
 *
 */
public class MatrixUtil {
    private static final String TAG = "MatrixUtil";

    private MatrixUtil() {}

    /**
     * matrix通用方法
     *
     * @param url 地址
     * @param body body
     * @param httpMethod 方法
     * @param authBear 方式
     * @return TaskInfoEntity
     */
    public static TaskInfoEntity matrixCommon(String url, String body, int httpMethod, int authBear) {
        // The entity's id goes into the message header, linking the message to this task.
        int instId = UspSys.getInitialInstanceId();
        int matrixId = getMatrixId();
        LogUtil.d(TAG, "matrixId : " + matrixId);
        TaskInfoEntity entity = new TaskInfoEntity();
        UspMessage uspMessage = new UspMessage(instId, 84, entity.getId(), matrixId, 100);
        uspMessage.addString(100, url);
        uspMessage.addUint(101, authBear);
        uspMessage.addUint(102, httpMethod);

        String serverAddr = getCommonServerAddr();
        String serverPort = getCommonServerPort();
        // Address and port are added only as a pair, and only when both config values are
        // non-empty.
        if (!TextUtils.isEmpty(serverAddr) && !TextUtils.isEmpty(serverPort)) {
            uspMessage.addString(103, serverAddr);
            // A port string that is not an integer makes Integer.valueOf throw
            // NumberFormatException, and nothing here catches it.
            uspMessage.addUint(104, Integer.valueOf(serverPort));
        }

        if (!TextUtils.isEmpty(body)) {
            LogUtil.d(TAG, "body is not empty");
            uspMessage.addString(39, body);
        }
        entity.setUspMessage(uspMessage);
        return entity;
    }

    /**
     * 删除方法
     *
     * @param moduleId 模块ID
     * @param url url
     * @return TaskInfoEntity
     */
    public static TaskInfoEntity delete(int moduleId, String url) {
        int instId = UspSys.getInitialInstanceId();
        int matrixId = getMatrixId();

        TaskInfoEntity entity = new TaskInfoEntity();
        // The module id is stored as the entity's message type; the message body carries only the
        // url.
        entity.setMsgType(moduleId);
        UspMessage uspMessage = new UspMessage(instId, 84, entity.getId(), matrixId, 100);
        uspMessage.addString(100, url);
        // Fields 101 and 102 hold the auth mode and the HTTP method, as in matrixCommon: auth 1
        // and method 2, with no server address and no body.
        uspMessage.addUint(101, 1);
        uspMessage.addUint(102, 2);

        entity.setUspMessage(uspMessage);

        return entity;
    }

    /**
     * Each helper fetches the user service proxy again and casts it without a null check.
     */
    private static int getMatrixId() {
        UserServiceProxy userServiceProxy = (UserServiceProxy) ProxyManager.getInstance().getServiceProxy(ProxyManager.USER_SERVICE_PROXY);
        return userServiceProxy.getMatrixId();
    }

    /**
     * Config index 0 holds the server address and index 1 the port, as read by
     * getCommonServerPort.
     */
    private static String getCommonServerAddr() {
        UserServiceProxy userServiceProxy = (UserServiceProxy) ProxyManager.getInstance().getServiceProxy(ProxyManager.USER_SERVICE_PROXY);
        return userServiceProxy.getConfig(0);
    }

    private static String getCommonServerPort() {
        UserServiceProxy userServiceProxy = (UserServiceProxy) ProxyManager.getInstance().getServiceProxy(ProxyManager.USER_SERVICE_PROXY);
        return userServiceProxy.getConfig(1);
    }
}
