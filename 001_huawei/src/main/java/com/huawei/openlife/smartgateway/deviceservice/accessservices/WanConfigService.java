package com.huawei.openlife.smartgateway.deviceservice.accessservices;

/**
 * 接入服务，Wan配置index
 */

public interface WanConfigService
{
    /**
     * 添加WAN配置
     * @param Username PPPoE用户名
     * @param Password PPPoE密码
     * @param Vlan PPPoE承载Vlan
     * @return 执行成功与否
     */
    int addWANIf(String Username, String Password, String Vlan);

    /**
     * 修改WAN接口的配置信息
     * @param ifIndex WAN接口的索引
     * @param Vlan PPPoE承载Vlan
     * @return 执行成功与否
     */
    int setWANIf(int ifIndex, String Vlan);

    /**
     * 删除WAN接口的配置
     * @param ifIndex WAN接口的索引
     * @return 执行成功与否
     */
    int deleteWANIf(int ifIndex);
}
