package com.huawei.smarthome.driver;

import com.huawei.smarthome.api.exception.ActionException;

import org.json.JSONObject;

public interface IDeviceDiscoverer extends IStartStop {

    /**
     * 管理应用打开允许设备入网 (例如zigbee互联互通子设备入网)
     *
     * @param keepTime 允许入网保持时间，单位：秒,若为0,则入网持续时间由模组决定
     */
    void enableDeviceInclude(int keepTime);

    /**
     * 管理应用打开允许设备入网 (针对ip设备或厂商需要带上额外参数入网)
     *
     * @param data     入网数据(可以描述为所下发数据)
     * @param keepTime 允许入网保持时间，单位：秒,若为0,则入网持续时间由模组决定
     */
    default void enableDeviceInclude(JSONObject data, int keepTime) {
        // Drivers that ignore extra include data fall back to the plain keep-time form, so data is
        // dropped unless this is overridden.
        enableDeviceInclude(keepTime);
    }

    /**
     * 管理应用打开允许设备退网 (例如zigbee互联互通子设备退网)
     *
     * @param sn 唯一标志符
     */
    void enableDeviceExclude(String sn);

    /**
     * 服务调用.
     *
     * @param action 命令
     * @param data   数据
     * @throws ActionException 服务结果
     */
    void doConfig(String action, JSONObject data) throws ActionException;

    /**
     * 服务调用，带产品信息.
     *
     * @param productInfo 产品信息
     * @param action      命令
     * @param data        数据
     * @return 默认返回null
     * @throws ActionException 服务结果
     */
    default JSONObject doConfig(JSONObject productInfo, String action, JSONObject data) throws ActionException {
        // Product info is dropped by default and the result is always null; drivers that need
        // either must override this.
        doConfig(action, data);
        return null;
    }

    /**
     * 调用取值callback接口获取数据.
     *
     * @param deviceService 取值接口
     */
    void setDeviceService(IDeviceService deviceService);


}
