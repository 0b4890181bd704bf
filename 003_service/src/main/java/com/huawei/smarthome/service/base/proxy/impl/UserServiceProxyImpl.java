/*
 * A single shared instance that forwards each user-service call to the UserServiceProxy registered
 * through setProxy, and returns that delegate's result unchanged. Until a delegate is set, or
 * after null is set, every method falls back to a fixed value instead: DISCONNECTED status, false,
 * 0, an empty string, null, or doing nothing. Callers reach it through getInstance, and setProxy
 * must run before any real login, token, invite or cloud-storage data comes back.
 */
package com.huawei.smarthome.service.base.proxy.impl;

import com.huawei.smarthome.service.base.db.bean.CloudStorageSpace;
import com.huawei.smarthome.service.base.db.bean.InviteUser;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskInfoEntity;
import com.huawei.smarthome.service.base.proxy.itf.Proxiable;
import com.huawei.smarthome.service.base.proxy.itf.UserServiceProxy;
import com.huawei.smarthome.service.user.bean.LoginTokenEntity;

import java.util.List;

/**
 * 用户操作接口实现类
 *
 */
public class UserServiceProxyImpl implements UserServiceProxy {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static volatile UserServiceProxyImpl mInstance = new UserServiceProxyImpl();

    /**
     * Delegate that receives every call; while it is null each method returns its own fallback
     * value.
     */
    private UserServiceProxy mUserServiceProxy;

    /**
     * Private so that the eager instance is the only one.
     */
    private UserServiceProxyImpl() {
    }

    /**
     * 获取单例
     *
     * @return 单例实例
     */
    public static UserServiceProxyImpl getInstance() {
        return mInstance;
    }

    /**
     * 设置服务层代理类实现
     *
     * @param proxy 服务层代理类实现
     */
    public void setProxy(Proxiable proxy) {
        // The cast throws ClassCastException if the Proxiable passed in does not also implement
        // UserServiceProxy; null passes the cast and puts the class back into fallback mode.
        mUserServiceProxy = (UserServiceProxy) proxy;
    }

    /**
     * 获取登录状态
     *
     * @return 状态码
     * @see #LOGIN_STATUS_CONNECTING
     * @see #LOGIN_STATUS_CONNECTED
     * @see #LOGIN_STATUS_DISCONNECTING
     * @see #LOGIN_STATUS_DISCONNECTED
     */
    @Override
    public int getLoginStatus() {
        if (null == mUserServiceProxy) {
            // With no delegate the user is reported as offline, so this returns DISCONNECTED (101)
            // rather than failing.
            return UserServiceProxy.LOGIN_STATUS_DISCONNECTED;
        }

        return mUserServiceProxy.getLoginStatus();
    }

    /**
     * 是否在线，离线 false，在线 true
     *
     * @return 用户状态
     */
    @Override
    public boolean isOnline() {
        if (null == mUserServiceProxy) {
            return false;
        }

        return mUserServiceProxy.isOnline();
    }

    /**
     * 获取matrix账号id
     *
     * @return id
     */
    @Override
    public int getMatrixId() {
        if (null == mUserServiceProxy) {
            // Fallback id is 0 when no delegate is set.
            return 0;
        }

        return mUserServiceProxy.getMatrixId();
    }

    /**
     * 获取用户配置
     *
     * @param param get key
     * @return 获取键值对
     */
    @Override
    public String getConfig(int param) {
        if (null == mUserServiceProxy) {
            // Unlike the other String getters, this one falls back to an empty string rather than
            // null.
            return "";
        }

        return mUserServiceProxy.getConfig(param);
    }

    /**
     * 获取登录token
     *
     * @return token值
     */
    @Override
    public String getLoginToken() {
        if (null == mUserServiceProxy) {
            // Null without a delegate, so callers must null-check the token.
            return null;
        }

        return mUserServiceProxy.getLoginToken();
    }

    /**
     * 清除登录相关资源
     */
    @Override
    public void freeLoginResources() {
        if (null == mUserServiceProxy) {
            // Nothing to release without a delegate, so the call is silently ignored.
            return;
        }

        mUserServiceProxy.freeLoginResources();
    }

    /**
     * 获取登录信息
     *
     * @return token 实体对象
     */
    @Override
    public LoginTokenEntity getLoginTokenEntity() {
        if (null == mUserServiceProxy) {
            return null;
        }

        return mUserServiceProxy.getLoginTokenEntity();
    }

    /**
     * 根据手机号码 从邀请数据库中获取用户信息
     *
     * @param phone 手机号码
     * @return 邀请用户数据库实体对象
     */
    @Override
    public InviteUser getUserInfoByPhone(String phone) {
        if (null == mUserServiceProxy) {
            return null;
        }

        return mUserServiceProxy.getUserInfoByPhone(phone);
    }

    /**
     * 获取调整后的账号：格式化的手机号|邮箱
     *
     * @param account 账号
     * @return 调整后的账号
     */
    @Override
    public String getAdjustedAccount(String account) {
        if (null == mUserServiceProxy) {
            return null;
        }

        return mUserServiceProxy.getAdjustedAccount(account);
    }

    /**
     * 退出登录
     *
     * @return 任务返回结果
     */
    @Override
    public TaskInfoEntity logout() {
        if (null == mUserServiceProxy) {
            // No task is started without a delegate; callers get null instead of a TaskInfoEntity
            // and must check for it.
            return null;
        }

        return mUserServiceProxy.logout();
    }

    /**
     * 获取云空间容量信息
     *
     * @return 任务返回结果
     */
    @Override
    public TaskInfoEntity getCloudStorage() {
        if (null == mUserServiceProxy) {
            return null;
        }

        return mUserServiceProxy.getCloudStorage();
    }

    /**
     * 获取用户邀请用户信息
     *
     * @param phoneNumber 用户手机号码
     * @return 任务返回结果
     */
    @Override
    public TaskInfoEntity queryUserInviteInfo(String phoneNumber) {
        if (null == mUserServiceProxy) {
            return null;
        }

        return mUserServiceProxy.queryUserInviteInfo(phoneNumber);
    }

    /**
     * 查询本地云空间信息
     *
     * @return 云空间信息表实体
     */
    @Override
    public CloudStorageSpace getCloudStorageLocal() {
        if (null == mUserServiceProxy) {
            return null;
        }

        return mUserServiceProxy.getCloudStorageLocal();
    }

    /**
     * 查询邀请列表
     *
     * @return 邀请的用户列表
     */
    @Override
    public List<InviteUser> getInviteUsersFromDB() {
        if (null == mUserServiceProxy) {
            // The fallback is null, not an empty list, so callers must check before iterating.
            return null;
        }

        return mUserServiceProxy.getInviteUsersFromDB();
    }

    /**
     * 查询当前登录用户的账号
     *
     * @return 当前登录用户的账号
     */
    @Override
    public String getCurrentUserAccount() {
        if (mUserServiceProxy == null) {
            return null;
        }
        return mUserServiceProxy.getCurrentUserAccount();
    }
}
