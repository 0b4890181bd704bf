package com.huawei.smarthome.driver;

import com.huawei.smarthome.api.exception.ActionException;

import org.json.JSONObject;

/**
 * A driver is both a start/stop component and a listener for user device add and delete events.
 */
public interface IDeviceDriver extends IStartStop, IDeviceListener {
    /**
     * 调用取值callback接口获取数据.
     *
     * @param deviceService 取值接口
     */
    void setDeviceService(IDeviceService deviceService);

    /**
     * 服务调用.
     *
     * @param deviceSn  设备标志符
     * @param service   服务Id
     * @param action 命令
     * @param data   数据
     * @return 返回数据
     * @throws ActionException 服务结果
     */
    JSONObject doAction(String deviceSn, String service, JSONObject data, String action) throws ActionException;
    
}
