package com.huawei.smarthome.app;

import com.huawei.smarthome.api.exception.ActionException;
import com.huawei.smarthome.driver.IStartStop;

import org.json.JSONObject;

/**
 * Applications are started and stopped through init and destroy, and receive service requests
 * routed by service id and action.
 */
public interface IApplication extends IStartStop {
    /**
     * 应用服务接口请求.
     *
     * @param service 服务Id
     * @param action    命令
     * @param data      数据
     * @return 返回数据
     * @throws ActionException 服务结果
     */
    JSONObject doAction(String service, String action, JSONObject data) throws ActionException;

}
