package com.huawei.openlife.smartgateway.deviceservice.commservices;

/**
 * 通用服务，获取平台注册管理口令
 */
public interface PlatformService {
    /**
     * 获取平台注册管理口令
     *
     * @return 返回值
     */
    String getRegistrationInfo();
}
