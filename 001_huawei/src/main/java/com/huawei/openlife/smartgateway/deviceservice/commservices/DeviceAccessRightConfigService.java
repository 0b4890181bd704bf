package com.huawei.openlife.smartgateway.deviceservice.commservices;

/**
 * 通用服务,身份验证功能接口
 */
public interface DeviceAccessRightConfigService {
    /**
     * 设置FTP账号的管理权限
     *
     * @param Authority 管理权限标记
     * @param isWrite 是否具有写权限
     * @return 返回值
     */
    int setFTPRight(int Authority, boolean isWrite);

    /**
     * 设置Samba账号的管理权限
     *
     * @param Authority 管理权限标记
     * @param isWrite 是否具有写权限
     * @return 返回值
     */
    int setSambaRight(int Authority, boolean isWrite);

    /**
     * 设置HTTP账号的管理权限
     *
     * @param Authority 管理权限标记
     * @return 返回值
     */
    int setHTTPRight(int Authority);

    /**
     * 添加FTP账号
     *
     * @param Username 账号名
     * @param Password 账号密码
     * @return 返回值
     */
    int addFTPAccount(String Username, String Password);

    /**
     * 删除某个FTP账号
     *
     * @param Username 账号名
     * @return 执行成功与否
     */
    int deleteFTPAccount(String Username);

    /**
     * 删除所有FTP账号
     *
     * @return 执行成功与否
     */
    int deleteAllFTPAccount();

    /**
     * 添加Samba账号
     *
     * @param Username 账号名
     * @param Password 账号密码
     * @return 返回值
     */
    int addSambaAccount(String Username, String Password);

    /**
     * 删除某个Samba账号
     *
     * @param Username 账号名
     * @return 执行成功与否
     */
    int deleteSambaAccount(String Username);

    /**
     * 删除所有Samba账号
     *
     * @return 执行成功与否
     */
    int deleteAllSambaAccount();

    /**
     * 设置HTTP网页登录密码
     * @param Password 登录密码
     * @return 执行成功与否
     */
    int setHTTPUserPassword(String Password);
}
