package com.huawei.smarthome.service.base.proxy.itf;

import com.huawei.smarthome.service.base.db.bean.CloudStorageSpace;
import com.huawei.smarthome.service.base.db.bean.InviteUser;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskInfoEntity;
import com.huawei.smarthome.service.user.bean.LoginTokenEntity;

import java.util.List;

/**
 * 用户操作接口
 *
 *
 */
public interface UserServiceProxy extends Proxiable {
    /**
     * 连接中
     */
    int LOGIN_STATUS_CONNECTING = 102;

    /**
     * 在线
     */
    int LOGIN_STATUS_CONNECTED = 100;

    /**
     * 正在退出
     */
    int LOGIN_STATUS_DISCONNECTING = 103;

    /**
     * 离线
     */
    int LOGIN_STATUS_DISCONNECTED = 101;

    /**
     * 获取登录状态
     *
     * @return 状态码
     * @see #LOGIN_STATUS_CONNECTING
     * @see #LOGIN_STATUS_CONNECTED
     * @see #LOGIN_STATUS_DISCONNECTING
     * @see #LOGIN_STATUS_DISCONNECTED
     */
    int getLoginStatus();

    /**
     * 获取matrix账号id
     *
     * @return id
     */
    int getMatrixId();

    /**
     * 获取登录token
     *
     * @return token
     */
    String getLoginToken();

    /**
     * 是否在线
     *
     * @return 是否
     */
    boolean isOnline();

    /**
     * 获取用户配置
     *
     * @param param 类型
     * @return 类型值
     */
    String getConfig(int param);

    /**
     * 获取登录返回实体
     *
     * @return token实体
     */
    LoginTokenEntity getLoginTokenEntity();

    /**
     * 查询用户表信息
     *
     * @param phone 手机号
     * @return 用户实体
     */
    InviteUser getUserInfoByPhone(String phone);

    /**
     * 组合账号信息
     *
     * @param sn sn值
     * @return 返回sn码
     */
    String getAdjustedAccount(String sn);

    /**
     * 用户退出
     *
     * @return 退出任务信息
     */
    TaskInfoEntity logout();

    /**
     * 获取云空间容量
     *
     * @return 容量任务信息
     */
    TaskInfoEntity getCloudStorage();

    /**
     * 获取被用户邀请的用户列表
     *
     * @param referPhone 参考的手机号
     * @return 邀请的任务返回实体对象
     */
    TaskInfoEntity queryUserInviteInfo(String referPhone);

    /**
     * 查询本地云空间套餐信息
     *
     * @return 云空间容量实体
     */
    CloudStorageSpace getCloudStorageLocal();

    /**
     * 查询被用户邀请的用户信息列表
     *
     * @return 邀请者列表
     */
    List<InviteUser> getInviteUsersFromDB();

    /**
     * 清除登录相关资源
     */
    void freeLoginResources();

    /**
     * 查询当前登录用户的账号
     *
     * @return 当前登录用户的账号
     */
    String getCurrentUserAccount();
}
