package com.huawei.openlife.smartgateway.deviceservice.lanservices;

/**
 * 局域网网络接入设备控制接口 黑白名单添加删除
 */

public interface LanNetworkAccessConfigService
{
    /**
     * 设置黑白名单模式
     * @param mod 0：模式关闭  1：白名单模式   2：黑名单模式
     * @return 返回是否设置成功
     */
   int setMacFilterMode(int mod);

    /**
     * 增加黑名单，  这里如果当前是白名单模式，将会自动切换为黑名单模式
     *
     * @param DeviceMACs 需要控制的设备的MAC地址
     * @return 返回是否设置成功
     */
    int addLANHostToBlackList(String[] DeviceMACs);

    /**
     * 删除黑名单
     *
     * @param DeviceMACs 需要控制的设备的MAC地址
     * @return 返回是否设置成功
     */
    int deleteLANHostFromBlackList(String[] DeviceMACs);

    /**
     * 增加存储黑名单
     *
     * @param DeviceMACs 需要控制的设备的MAC地址
     * @return 返回是否设置成功
     */
    int addLANHostToStorageBlackList(String[] DeviceMACs);

    /**
     * 删除存储黑名单
     *
     * @param DeviceMACs 需要控制的设备的MAC地址
     * @return 返回是否设置成功
     */
    int deleteLANHostFromStorageBlackList(String[] DeviceMACs);

    /**
     * 增加信任设备名单
     *
     * @param DeviceMACs 需要控制的设备的MAC地址
     * @return 返回是否设置成功
     */
    int addLANHostToTrustList(String[] DeviceMACs);

    /**
     * 删除信任设备名单
     *
     * @param DeviceMACs 需要控制的设备的MAC地址
     * @return 返回是否设置成功
     */
    int deleteLANHostFromTrustList(String[] DeviceMACs);
}
