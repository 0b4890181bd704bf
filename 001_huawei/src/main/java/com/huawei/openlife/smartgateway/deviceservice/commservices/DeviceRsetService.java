package com.huawei.openlife.smartgateway.deviceservice.commservices;

/**
 * 通用服务，设备复位服务接口
 */
public interface DeviceRsetService {
    /***
     * 设备复位
     * @return 异步上报 0 成功
     */
    int reset();
}
