package com.huawei.openlife.smartgateway.deviceservice.commservices;

/**
 * 通用服务，获取注册信息接口类
 */
public interface RegistrationService {
    /**
     * 获取注册信息
     *
     * @return 返回注册信息
     */
    String getRegistrationInfo();
}
