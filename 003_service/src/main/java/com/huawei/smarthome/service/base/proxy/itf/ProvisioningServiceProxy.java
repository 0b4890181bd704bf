package com.huawei.smarthome.service.base.proxy.itf;

import com.huawei.smarthome.service.base.db.bean.Provisioning;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskInfoEntity;

import java.util.List;

/**
 * 设备供电电量操作接口
 *
 *
 */
public interface ProvisioningServiceProxy extends Proxiable {
    /**
     * 主动调用服务，从服务端查询供电电量
     *
     * @return 查询供电电量
     */
    TaskInfoEntity queryHomeProvisioning();

    /**
     * 创建供电电量
     *
     * @param provisioning 增加设备电量
     */
    void createProvisioning(Provisioning provisioning);

    /**
     * 更新供电电量
     *
     * @param provisioning 增加设备电量
     */
    void updateProvisioning(Provisioning provisioning);

    /**
     * 根据serialNumber查询对应设备电量
     *
     * @param serialNumber 设备sn
     * @return 电量实体
     */
    Provisioning queryProvisioningBySubId(String serialNumber);

    /**
     * 根据homeId查询网关剩余的电量
     *
     * @param homeId 网关id
     * @return 网关电量
     */
    Provisioning queryProvisioningByHomeId(int homeId);

    /**
     * 查询当前用户的provisioning信息，即当前homeId下的provisioning信息
     *
     * @return 当前用户的provisioning信息
     */
    Provisioning queryCurrentHomeProvisioning();

    /**
     * 查询provisioning信息
     *
     * @return 所有provisioning信息
     */
    List<Provisioning> queryAllProvisioning();

    /**
     * 清空provisioning信息表信息
     */
    void clearProvisioning();

    /**
     * 获取当前homeId
     *
     * @return 当前homeId
     */
    int getCurrentHomeId();
}
