package com.huawei.smarthome.service.provisioning.itf;

import com.huawei.smarthome.service.base.Servicable;
import com.huawei.smarthome.service.base.db.bean.Provisioning;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskInfoEntity;

import java.util.List;

/**
 * 配网服务接口
 */
public interface ProvisioningService extends Servicable {
    /**
     * 服务名字
     */
    String SERVICE_NAME = "Provisioning";

    /**
     * 获取家配网信息
     *
     * @return 任务信息
     */
    TaskInfoEntity queryHomeProvisioning();

    /**
     * 保存配网
     *
     * @param provisioning 配网信息
     */
    void createProvisioning(Provisioning provisioning);

    /**
     * 更新配网信息
     *
     * @param provisioning 配网信息表
     */
    void updateProvisioning(Provisioning provisioning);

    /**
     * 根据配网表主键获取
     *
     * @param provisioningSubID 配网表主键
     * @return 配网表信息,没找到返回null
     */
    Provisioning queryProvisioningBySubId(String provisioningSubID);

    /**
     * 根据homeId获取配网
     *
     * @param homeId 家ID
     * @return 配网表信息,没找到返回null
     */
    Provisioning queryProvisioningByHomeId(int homeId);

    /**
     * 获取本地当前家的配网信息
     *
     * @return Provisioning 配网表信息
     */
    Provisioning queryCurrentHomeProvisioning();

    /**
     * 获取所有配网信息
     *
     * @return List<Provisioning> 列表所有配网信息
     */
    List<Provisioning> queryAllProvisioning();

    /**
     * 根据配网信息主键删除配网信息
     *
     * @param provisioningSubID 配网信息主键
     */
    void deleteProvisioningBySubId(String provisioningSubID);

    /**
     * 根据家id删除配网信息
     *
     * @param homeId 家ID
     */
    void deleteProvisioningByHomeId(int homeId);

    /**
     * 清除配网数据
     */
    void clearProvisioning();

    /**
     * Unlike the other queries, this returns a primitive id, so no null can signal an absent
     * current home.
     */
    int getCurrentHomeId();
}
