/*
 * Declares the gateway service contract registered under the name "Gateway". It holds event-name
 * constants for MQTT bind, config, bundle and sensor upgrade notices and for upgrade status
 * changes. Most of its methods return a TaskInfoEntity that describes a request rather than its
 * result.
 */
package com.huawei.smarthome.service.gateway.itf;

import com.huawei.smarthome.service.base.Servicable;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskInfoEntity;
import com.huawei.smarthome.service.gateway.bean.GateWayConfigInfoEntity;

import java.util.List;

/**
 * 提供关于网关的能力
 *
 */
public interface GatewayService extends Servicable {

    /**
     * 服务名
     */
    String SERVICE_NAME = "Gateway";

    /**
     * 网关模块名
     */
    int GATEWAY_TYPE = 0;

    /**
     * Each event name is this interface's qualified name followed by a suffix.
     */
    String EVENT_MQTT_GATEWAY_BIND_DONE = "com.huawei.smarthome.service.gateway.itf.GatewayService"
        + ".EVENT_MQTT_GATEWAY_BIND_DONE";

    String EVENT_MQTT_GATEWAY_CONFIG_UPDATE = "com.huawei.smarthome.service.gateway.itf.GatewayService"
        + ".EVENT_MQTT_GATEWAY_CONFIG_UPDATE";

    /**
     * The string ends in BUNDLE_UPDATE while the constant's name says UPGRADE, so listeners must
     * compare against the string value.
     */
    String EVENT_MQTT_BUNDLE_UPGRADE = "com.huawei.smarthome.service.gateway.itf.GatewayService"
        + ".EVENT_MQTT_BUNDLE_UPDATE";

    String EVENT_MQTT_SENSOR_UPGRADE = "com.huawei.smarthome.service.gateway.itf.GatewayService"
        + ".EVENT_MQTT_SENSOR_UPGRADE";

    String EVENT_GATEWAY_UPGRADE_STATUS_CHANGED = "com.huawei.smarthome.service.gateway.itf.GatewayService"
        + ".EVENT_GATEWAY_UPGRADE_STATUS_CHANGED";

    /**
     * 网关版本服务包状态码，代表服务包状态：升级中
     */
    int GATEWAY_UPGRADE_STATUS_UPGRADING = 0;

    /**
     * 网关版本服务包状态码，代表服务包状态：升级完成
     */
    int GATEWAY_UPGRADE_STATUS_UPGRADED = 1;

    /**
     * 创建设置网关设备信息的任务
     *
     * @param content 请求任务体内容
     * @return 任务实体
     */
    TaskInfoEntity setGwDevInfo(String content);

    TaskInfoEntity getGatewayDmConfigInfoFromServer(); 
    
    /**
     * Unlike its neighbours, this returns the config entity itself instead of a TaskInfoEntity.
     */
    GateWayConfigInfoEntity getGatewayConfigInfoFromDb();
    TaskInfoEntity getGwDevInfo();
    TaskInfoEntity updateGatewayCofig(GateWayConfigInfoEntity.CloudInfo deviceOpConfigObj);
    
    TaskInfoEntity updateGwDevInfo(String content);
    TaskInfoEntity confirmDmOperation(String content);
    TaskInfoEntity rejectDmOperation(String content);
    
    /**
     * Sensor upgrade confirm and reject take a list of strings rather than a single content
     * string.
     */
    TaskInfoEntity confirmSensorUpgrade(List<String> content);
    TaskInfoEntity rejectSensorUpgrade(List<String> content);
}
