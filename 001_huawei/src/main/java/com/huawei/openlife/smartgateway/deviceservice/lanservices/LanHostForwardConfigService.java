package com.huawei.openlife.smartgateway.deviceservice.lanservices;

/**
 * 调用LAN IO配置接口
 */

public interface LanHostForwardConfigService
{
    /**
     * 增加LAN节点转发规则
     * @param forwardType 0: MAC 1: IP
     * @param ip HOST的IP
     * @param mac HOST的MAC
     * @return 返回值
     */
    int addLANHostDevForwardRule(int forwardType,String  ip, String mac);

    /**
     * 删除的LAN节点转发规则
     * @param forwardType 0: MAC 1: IP
     * @param ip HOST的IP
     * @param mac HOST的MAC
     * @return 返回值
     */
    int deleteLANHostDevForwardRule(int forwardType,String  ip,String mac);

    /**
     * 取得转发规则
     * @param forwardType 0: MAC 1: IP
     * @return 转发规则列表
     */
    String[] getLANHostDevForwardRule(int forwardType);

    /**
     * 清除转发规则
     * @param forwardType 0: MAC 1: IP
     * @return 返回值
     */
    int flushLANHostDevForwardRule(int forwardType);
}
