package com.huawei.smarthome.service.base.proxy.itf;

import com.huawei.smarthome.service.base.db.bean.Device;
import com.huawei.smarthome.service.base.db.bean.DeviceCapabilityService;
import com.huawei.smarthome.service.base.db.bean.Home;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskInfoEntity;

import java.util.List;

/**
 * 设备操作接口
 *
 *
 */
public interface DeviceServiceProxy extends Proxiable {
    /**
     * 获取用户家庭ID
     *
     * @return 用户家庭ID
     */
    int getHomeId();

    /**
     * 重置家庭ID和其他全局变量
     */
    void resetHomeInfo();

    /**
     * 获取网关id
     *
     * @return 网关id
     */
    String getGatewayId();

    /**
     * 设置网关id
     *
     * @param gateWayId 网关id
     */
    void setGatewayId(String gateWayId);

    /**
     * 主动调用服务，从服务端查询Home信息
     *
     * @return 查询家庭信息
     */
    TaskInfoEntity queryHomeInfo();

    /**
     * 根据设备ID（sensorSn）查询设备是否在线
     *
     * @param deviceId 设备ID 兼容性过渡使用，后续使用时候使用sensorSn
     * @return 是否在线
     */
    boolean isSensorOnline(String deviceId);

    /**
     * 调用服务，从服务端查询加入居家模式的设备列表
     *
     * @param rule 是否获取场景和灵活设置的设备，1为场景列表，2为灵活设置的设备列表
     * @return 获取设备list
     */
    TaskInfoEntity querySensorsByHome(int rule);

    /**
     * 调用服务，从服务端拉取第三方接入的服务
     *
     * @param queryWay 查询类型
     * @return 第三方接入的服务列表
     */
    TaskInfoEntity queryThirdServiceByHome(int queryWay);

    /**
     * 根据设备ID（deviceId）从本地数据库查询设备
     *
     * @param deviceId 设备ID
     * @return 设备实体
     */
    Device getDeviceById(String deviceId);

    /**
     * 根据服务ID有push自动触发获取设备能力库实例
     *
     * @param serviceId 服务ID
     * @return 设备能力实体
     */
    DeviceCapabilityService getDeviceCapabilityService(String serviceId);

    /**
     * 通过服务ID单独获取设备能力
     *
     * @param serviceId 处理消息的服务ID
     * @return 处理消息后的返回结果
     */
    TaskInfoEntity queryDeviceCapabilityService(String serviceId);

    /**
     * 调用该接口后服务自动触发通过push消息下载所有的设备能力库
     *
     * @return 处理消息后的返回结果
     */
    TaskInfoEntity queryAllDeviceCapabilityService();

    /**
     * 调用该接口获取所有的设备能力版本库
     *
     * @return 处理消息后的返回结果
     */
    TaskInfoEntity queryDeviceTypesVersion();

    /**
     * 统计摄像头数量
     *
     * @return 摄像头数量
     */
    long queryCameraCount();

    /**
     * 获取直连摄象头id
     *
     * @return 直联摄像头ID
     */
    String getDirectConnectionCameraId();

    /**
     * 根据类型查找设备
     *
     * @param deviceServiceType 设备类型
     * @return 查询出来的设备list
     */
    List<Device> getDeviceListByType(String deviceServiceType);

    /**
     * 根据类型查询设备数量
     *
     * @param deviceServiceType 具体设备类型
     * @return 设备数量
     */
    long getDeviceCountByType(String deviceServiceType);

    /**
     * 从数据库获取家庭信息实体
     *
     * @return 家庭实体
     */
    Home queryHomeFromLocalDb();
}
