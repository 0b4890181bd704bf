package com.huawei.smarthome.service.base.proxy.itf;

import com.huawei.smarthome.service.base.db.bean.Gateway;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskInfoEntity;
import com.huawei.smarthome.service.gateway.bean.GateWayConfigInfoEntity;

/**
 * 网关操作接口
 *
 *
 */
public interface GatewayServiceProxy extends Proxiable {
    /**
     * 获取网关信息
     *
     * @return 网关信息
     */
    Gateway getGateway();

    /**
     * 获取网关状态
     *
     * @return 网关在线状态
     */
    boolean isGatewayOnline();

    /**
     * 从数据库获取网关下发配置
     *
     * @return 网关下发配置
     */
    GateWayConfigInfoEntity getGatewayConfigInfoFromDb();

    /**
     * 从服务端获取网关DM配置信息
     * @return 任务结果
     */
    TaskInfoEntity getGatewayDmConfigInfoFromServer();
}
