package com.huawei.openlife.smartgateway.deviceservice.commservices;

/**
 * 通用服务,身份验证功能接口
 */
public interface DeviceAccessRightQueryService {
    /**
     * 获取 FTP账号列表
     *
     * @return 当前账号列表
     */
    String getFTPRightInfo();

    /**
     * 获取 Samba账号列表
     *
     * @return 当前账号列表
     */
    String getSambaRightInfo();

    /**
     * 查询HTTP账号信息
     *
     * @return 当前账号列表
     */
    String getHTTPRightInfo();
}
