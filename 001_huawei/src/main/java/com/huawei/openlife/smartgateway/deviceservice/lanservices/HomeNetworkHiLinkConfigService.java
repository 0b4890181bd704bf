package com.huawei.openlife.smartgateway.deviceservice.lanservices;

import org.osgi.framework.BundleContext;

/**
 * 局域网服务类，Hilink走此接口，暂时针对外接设备使用
 */

public interface HomeNetworkHiLinkConfigService
{
    /**
     * hilink单板关联外部Wifi设备
     * @param onTime 关联时长
     * @param sparm ""
     * @return 执行结果
     */
    int startHilinkAssociation(int onTime, String sparm);

    /**
     * 订阅主动私有服务CPE、硬件异动事件
     * @param context   模块插件上下文
     * @param event     事件类型
     * @return 1
     */
    int subscribeHiLinkEvent(BundleContext context, String[] event);

    /**
     * 取消订阅
     * @param context   模块插件上下文
     * @param event     事件类型
     * @return 1
     */
    int unSubscribeHiLinkEvent(BundleContext context, String[] event);
}
