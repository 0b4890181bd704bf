package com.huawei.openlife.smartgateway.deviceservice.commservices;

/**
 * 通用服务，设备恢复出厂服务接口
 */
public interface DeviceRstoreService {
    /**
     * 默认重启恢复出厂设置
     * @return 异步上报 0 成功
     */
    int localFactory();
    /**
     * 立刻恢复出厂设置
     *
     * @return 同步 0 成功
     */
    int restore();
}
