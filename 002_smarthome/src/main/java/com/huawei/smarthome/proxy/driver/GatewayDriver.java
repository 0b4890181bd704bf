package com.huawei.smarthome.proxy.driver;

/**
 * 网关驱动运行接口
 *
 */
public interface GatewayDriver extends LifeCycle {
    /**
     * 设置网关入网开关状态
     *
     * @param subDeviceType 子设备类型
     * @param flag true打开入网开关，false关闭入网开关
     * @param callback 网关操作完成回调
     * @return true成功
     */
    boolean setJoinNetworkEnable(String subDeviceType, boolean flag, OperateResultCallback callback);

    /**
     * 发送设备控制消息，并等待设备执行结果，超时或者返回错误，则回滚数据
     *
     * @param deviceId 设备UUID
     * @param devDesired 设备desired
     * @return true成功
     */
    boolean controlDevice(String deviceId, String devDesired, String channel);

    /**
     * 搜索设备
     *
     * @param subDeviceType 子设备类型
     * @param gatewayId 网关标识
     * @param durationSeconds 搜索设备时长 (单位秒)
     * @return true成功
     */
    boolean findDevice(String subDeviceType, String gatewayId, int durationSeconds);

    /**
     * 剔除设备
     *
     * @param deviceId 设备UUID
     */
    boolean kickOutDevice(String deviceId, String gatewayId);

    /**
     * 设置设备离线时长
     *
     * @param deviceType 设备类型
     * @param timeout 设备离线时长
     * @return the true:设置成功 false：设置失败
     */
    boolean setOfflineTime(int deviceType, int timeout);

    /**
     * 组网
     *
     * @param subDeviceType 子设备类型
     */
    boolean buildNetwork(String subDeviceType, String gatewayId);

    /**
     * 网关判断是否处于组网状态
     *
     * @param subDeviceType 子设备类型
     * @param callback 判断网关是否组网回调
     * @return true:组网 false:不组网
     */
    boolean checkGatewayNetwork(String subDeviceType, OperateResultCallback callback);

    /**
     * 刷新网关
     *
     * @param deviceId 设备的UUID
     */
    boolean refreshGateway(String deviceId);

    /**
     * 刷新子设备
     *
     * @param deviceId 设备UUID
     * @return true成功
     */
    boolean refreshDevice(String deviceId, String subDeviceType);

    /**
     * 获取设备信号强度
     *
     * @param deviceId 设备UUID
     * @param callback 获取设备信号回调
     * @return true成功
     */
    boolean getDeviceSignal(String deviceId, String channel, OperateResultCallback callback);

    /**
     * 设置设备上报时间
     *
     * @param deviceId 设备UUID
     * @param intervalTime 设备上报周期
     * @param keepTime 设备在线保持时长
     * @param callback 设置设备心跳回调
     * @return true成功
     */
    boolean setDevicePollTime(String deviceId, String subDeviceType, int intervalTime, int keepTime,
        OperateResultCallback callback);

    /**
     * 扫频切换从设备频点接口
     *
     * @param subDeviceType 子设备类型
     * @param channel 通信信道 --取值范围: 11~25
     * @param callback 扫频切频点回调
     * @return true:切频点和扫频成功 false：执行失败
     */
    boolean scanChannel(String subDeviceType, String channel, OperateResultCallback callback);
}
