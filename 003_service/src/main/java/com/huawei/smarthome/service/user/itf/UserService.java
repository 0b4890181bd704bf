package com.huawei.smarthome.service.user.itf;

import android.content.Intent;

import com.huawei.smarthome.service.base.Servicable;
import com.huawei.smarthome.service.base.db.bean.CloudStorageSpace;
import com.huawei.smarthome.service.base.db.bean.InviteUser;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskInfoEntity;
import com.huawei.smarthome.service.user.bean.LoginTokenEntity;
import com.huawei.smarthome.service.user.bean.UserRegisterEntity;
import com.huawei.smarthome.service.user.bean.VerifyCodeEntity;

import java.util.List;

/**
 * 用户服务接口。
 *
 */
public interface UserService extends Servicable
{
    /**
     * 服务名称。<br>
     */
    String SERVICE_NAME = "User";

    /**
     * 事件：登录状态变化。<br>
     */
    String EVENT_LOGIN_STATUS_CHANGED = "com.huawei.smarthome.service.user.itf.UserService.EVENT_LOGIN_STATUS_CHANGED";

    /**
     * 事件：强制下线。<br>
     */
    String EVENT_FORCE_LOGOUT = "com.huawei.smarthome.service.user.itf.UserService.EVENT_FORCE_LOGOUT";

    /**
     * 参数：登录状态，事件EVENT_LOGIN_STATUS_CHANGED携带的参数。<br>
     */
    String PARM_LOGIN_STATUS = "com.huawei.smarthome.service.user.itf.UserService.PARM_LOGIN_STATUS";

    /**
     * 参数：登录失败错误码。<br>
     */
    String PARM_LOGIN_ERROR_CODE = "com.huawei.smarthome.service.user.itf.UserService.PARM_LOGIN_ERROR_CODE";

    /**
     * 参数：登录token，事件EVENT_LOGIN_STATUS_CHANGED携带的参数。<br>
     */
    String PARM_LOGIN_TOKEN = "com.huawei.smarthome.service.user.itf.UserService.PARM_LOGIN_TOKEN";

    /**
     * 设备已连接。<br>
     */
    int LOGIN_STATUS_CONNECTED = 100;

    /**
     * 设备未连接。<br>
     */
    int LOGIN_STATUS_DISCONNECTED = 101;

    /**
     * 正在连接设备。<br>
     */
    int LOGIN_STATUS_CONNECTING = 102;

    /**
     * 正在断开连接。<br>
     */
    int LOGIN_STATUS_DISCONNECTING = 103;

    // 未知
    int LOGIN_STATUS_DISCONNECTED_REASON_NULL = 0;

    // 其它原因
    int LOGIN_STATUS_DISCONNECTED_REASON_CONNCET_ERR = 1;

    // 服务器端错误
    int LOGIN_STATUS_DISCONNECTED_REASON_SERVER_BUSY = 2;

    // 本地时间问题
    int LOGIN_STATUS_DISCONNECTED_REASON_WRONG_LOCAL_TIME = 4;

    // 网络不可用
    int LOGIN_STATUS_DISCONNECTED_REASON_NET_UNAVAILABLE = 5;

    // 当前帐号状态问题
    int LOGIN_STATUS_DISCONNECTED_REASON_DEACTED = 6;

    // 强制下线
    int LOGIN_STATUS_DISCONNECTED_REASON_SRV_FORCE_LOGOUT = 31;

    // 用户取消
    int LOGIN_STATUS_DISCONNECTED_REASON_USER_CANCEL = 8;

    /**
     * Intent extra key for the trusted-device verify code. It sits beside the other login extras,
     * which the login(account, password, Intent) overload can carry. Its value must stay identical
     * on the sending and receiving side, because extras are looked up by this exact string. The
     * login status codes above (100 to 103) and the disconnect reasons (0 to 31) live in separate
     * ranges. The reason values are not consecutive: 3 and 7 are unused, and the forced logout
     * reason is 31. Code that branches on them must compare with the named constants, not assume a
     * range. The CFG_ values 0 to 8 are config item indices, not setting values, and they share
     * numbers with the APP_STATE_, TRANSPORT_TYPE_ and INVITE_USER_STATUS_ groups. Check which
     * group a parameter expects before passing one. CHECK_TOKEN is 1 and UNCHECK_TOKEN is 0.
     */
    String INTENT_EXTRA_LOGIN_TRUST_DEVICE_VERIFY_CODE = "INTENT_EXTRA_LOGIN_TRUST_DEVICE_VERIFY_CODE";

    /**
     * Intent中Extra参数：用户登录类型。<br>
     */
    String INTENT_EXTRA_LOGIN_USER_TYPE = "INTENT_EXTRA_LOGIN_USER_TYPE";

    /**
     * Intent中Extra参数：登录校验码。<br>
     */
    String INTENT_EXTRA_LOGIN_VERIFY_CODE = "INTENT_EXTRA_LOGIN_VERIFY_CODE";

    /**
     * Intent中Extra参数：请求验证码的cookie。<br>
     */
    String INTENT_EXTRA_LOGIN_COOKIE = "INTENT_EXTRA_LOGIN_COOKIE";

    /**
     * 角色类型 - 家庭创建人或物主。<br>
     */
    String ROLE_TYPE_DEVICE = "device";

    /**
     * 配置项：SMARTHOME后台的IP地址。<br>
     */
    int CFG_UMATRIX_NA_SERVER_IP = 0;

    /**
     * 配置项：SMARTHOME后台的端口。<br>
     */
    int CFG_UMATRIX_NA_SERVER_PORT = 1;

    /**
     * 配置项：MQTT代理服务器地址IP。<br>
     */
    int CFG_MQTT_SERVER_IP = 2;

    /**
     * 配置项：MQTT代理服务器端口。<br>
     */
    int CFG_MQTT_SERVER_PORT = 3;

    /**
     * 配置项：传输类型。<br>
     */
    int CFG_TRANSPORT_TYPE = 4;

    /**
     * 配置项：国家码。<br>
     */
    int CFG_COUNTRY_CODE = 5;

    /**
     * 配置项：是否校验http证书。<br>
     */
    int CFG_SOCK_CERT_CHECK = 6;

    /**
     * 配置项：是否关闭信任设备功能。<br>
     */
    int CFG_DISABLE_TRUST_DEVICE_FEATURE = 7;

    /**
     * 配置项：是否验证注册邮箱的域名。<br>
     */
    int CFG_VERIFY_DOMAIN = 8;

    /**
     * 应用状态：前台。<br>
     */
    int APP_STATE_FOREGROUND = 1;

    /**
     * 应用状态：后台。<br>
     */
    int APP_STATE_BACKGROUND = 2;

    /**
     * 应用状态：锁屏。<br>
     */
    int APP_STATE_SCREEN_LOCK = 3;

    /**
     * 应用状态：解锁屏。<br>
     */
    int APP_STATE_SCREEN_UNLOCK = 4;

    /**
     * 传输类型：TCP。<br>
     */
    int TRANSPORT_TYPE_TCP = 0;

    /**
     * 传输类型：TLS。<br>
     */
    int TRANSPORT_TYPE_TLS = 1;

    /**
     * 邀请成员状态默认值。<br>
     */
    int INVITE_USER_STATUS_INIT = 0;

    /**
     * 邀请成员状态-邀请后，对方未确认状态。<br>
     */
    int INVITE_USER_STATUS_NOT_CONFIRM = 1;

    /**
     * 邀请成员状态-邀请后，对方接受状态。<br>
     */
    int INVITE_USER_STATUS_ACCEPT = 2;

    /**
     * 邀请成员状态-邀请后，对方拒绝状态。<br>
     */
    int INVITE_USER_STATUS_REJECT = 3;

    /**
     * 事件：删除用户。<br>
     */
    String EVENT_MQTT_DELETE_USER = "com.huawei.smarthome.service.user.itf.GatewayService.EVENT_MQTT_DELETE_USER";

    /**
     * 事件：结束用户。<br>
     */
    String EVENT_MQTT_END_USER = "com.huawei.smarthome.service.user.itf.GatewayService.EVENT_MQTT_END_USER";

    /**
     * 事件：用户更新。<br>
     */
    String EVENT_MQTT_DEVICE_USER_UPDATE = "com.huawei.smarthome.service.user.itf.GatewayService.EVENT_MQTT_DEVICE_USER_UPDATE";

    /**
     * 事件：数据库用户更新。<br>
     */
    String EVENT_DEVICE_USER_DATABASE_UPDATE = "com.huawei.smarthome.service.user.itf.GatewayService.EVENT_DEVICE_USER_DATABASE_UPDATE";

    /**
     * 登录Token检查参数：检查Token。<br>
     */
    int CHECK_TOKEN = 1;

    /**
     * 登录Token检查参数：不检查Token。<br>
     */
    int UNCHECK_TOKEN = 0;

    /**
     * 功能描述：登录云。
     *
     * @param account 用户帐号
     * @param password 用户密码
     * @return 任务信息对象
     */
    TaskInfoEntity login(String account, String password);

    /**
     * 功能描述：登录云。 支持带校验码的登录操作。
     *
     * @param account 用户账号
     * @param password 用户密码
     * @param verifyCode 校验码
     * @return 任务信息对象
     */
    TaskInfoEntity login(String account, String password, String verifyCode);

    /**
     * 功能描述：登录云。
     *
     * @param account 用户账号
     * @param password 用户密码
     * @param oIntent Intent参数
     * @return 任务信息对象
     */
    TaskInfoEntity login(String account, String password, Intent oIntent);

    /**
     * 功能描述：查询登录行为令牌。
     *
     * @param account 用户账号
     * @param password 用户密码
     * @param verifyCode 校验码
     * @return 任务信息对象
     */
    TaskInfoEntity queryLoginToken(String account, String password, String verifyCode);

    /**
     * 功能描述：登出。
     *
     * @return 任务信息对象
     */
    TaskInfoEntity logout();

    /**
     * 功能描述：取消登录云操作。
     *
     * @return 任务信息对象
     */
    TaskInfoEntity cancelLogin();

    /**
     * 功能描述：释放验证码等登录相关的资源。
     */
    void freeLoginResources();

    /**
     * 功能描述：获取经过调整后的(登录)帐号。
     *
     * @param account 当前帐号
     * @return 结果字符串
     */
    String getAdjustedAccount(String account);

    /**
     * 功能描述：注册接口。
     *
     * @param oRegisterEntity 注册信息
     * @return 任务信息对象
     */
    TaskInfoEntity registerAccount(UserRegisterEntity oRegisterEntity);

    /**
     * 功能描述：获取连接状态。
     *
     * @return 登录状态
     */
    int getLoginStatus();

    /**
     * 功能描述：是否在线。
     *
     * @return true在线 false不在线
     */
    boolean isOnline();

    /**
     * 功能描述：发送短信接口。
     *
     * @param phone 电话号码
     * @param areaCode 国家码
     * @return 任务信息对象
     */
    TaskInfoEntity sendSMS(String phone, String areaCode);

    /**
     * 功能描述：校验验证码接口。
     *
     * @param phone 电话号码
     * @param code 验证码
     * @return 任务信息对象
     */
    TaskInfoEntity validateVerificationCode(String phone, String code);

    /**
     * 功能描述：重置密码接口。
     *
     * @param account 用户帐号
     * @param verifyCode 验证码
     * @param newPwd 新密码
     * @param appId appId
     * @return TaskInfoEntity s
     */
    TaskInfoEntity resetNewPassword(String account, String verifyCode, String newPwd, String appId);

    /**
     * 功能描述：修改密码接口。
     *
     * @param newPwd 新密码
     * @param oldPwd 老密码
     * @param atToken 令牌
     * @return TaskInfoEntity s
     */
    TaskInfoEntity modifyPassword(String newPwd, String oldPwd, String atToken);

    /**
     * 功能描述：网络上线接口。
     */
    void notifyNetworkConnected();

    /**
     * 功能描述：网络下线接口。
     */
    void notifyNetworkDisconnected();

    /**
     * 功能描述：应用状态通知接口
     *
     * @param state 应用状态 APP_STATE_FOREGROUND APP_STATE_BACKGROUND APP_STATE_SCREEN_LOCK APP_STATE_SCREEN_UNLOCK
     */
    void notifyAppState(int state);

    /**
     * 功能描述：通知sdk自由登录 允许自由登录。
     */
    void notifyAppFreeLoginId();

    /**
     * 功能描述：获取登录token。
     *
     * @return token token/null
     */
    String getLoginToken();

    /**
     * 功能描述：从sdk获取最新的登录token。
     *
     * @return token token/null
     */
    String getLatestTokenFromSdk();

    /**
     * 功能描述：获取登录TokenEntity。
     *
     * @return LoginTokenEntity 登录token实体对象
     */
    LoginTokenEntity getLoginTokenEntity();

    /**
     * 功能描述：注册云账号接口。
     *
     * @return s TaskInfoEntity
     */
    TaskInfoEntity registerCloudAccount();

    /**
     * 功能描述：获取登录验证码。<br>
     *
     * @return s 任务结果信息实体
     */
    TaskInfoEntity getLoginVerifyCode();

    /**
     * 功能描述： 向家庭邀请成员
     *
     * @param phoneNumber 邀请成员手机帐号
     * @param inviteUserBody 被邀请成员信息
     * @return s 任务结果信息实体
     */
    TaskInfoEntity inviteUserToHome(String phoneNumber, String inviteUserBody);

    /**
     * 功能描述： 查询成员邀请信息
     *
     * @param inviteUserBody 查询成员信息
     * @return s 任务结果信息实体
     */
    TaskInfoEntity queryUserInviteInfo(String inviteUserBody);

    /**
     * 功能描述： 设备成员查询
     *
     * @return s 任务结果信息实体
     */
    TaskInfoEntity queryDeviceUserInfo();

    /**
     * 被邀请成员同意邀请信息 功能描述： 被邀请成员同意邀请信息
     *
     * @param homeId String
     * @return s 任务结果信息实体
     */
    TaskInfoEntity inviteUserConfirm(String homeId);

    /**
     * 拒绝邀请成员同意邀请信息 功能描述： 拒绝邀请成员同意邀请信息
     *
     * @return s 任务结果信息实体
     */
    TaskInfoEntity inviteUserRefuse();

    /**
     * 删除邀请表中的家庭成员。
     *
     * @param inviteId 用户id
     * @return s 任务结果信息实体
     */
    TaskInfoEntity inviteUserDelete(int inviteId);

    /**
     * 查询邀请信息。
     *
     * @return list InviteUser列表
     */
    List<InviteUser> getInviteUsersFromDB();

    /**
     * 设备用户。
     *
     * @return list InviteUser列表
     */
    List<InviteUser> getDeviceUsersFromDB();

    /**
     * 功能描述：本地保存邀请成员。
     *
     * @param inviteUser 邀请成员
     */
    void saveInviteUsersToDB(InviteUser inviteUser);

    /**
     * 修改成员信息。
     *
     * @param userName userName
     * @param nickName 昵称
     * @param userType 用户类型
     * @return s 任务结果信息实体
     */
    TaskInfoEntity modifyUserInfo(String userName, String nickName, String userType);

    /**
     * 查询用户信息。
     *
     * @param phoneNumber 手机号码
     * @return s 任务结果信息实体
     */
    TaskInfoEntity queryUserInfo(String phoneNumber);

    /**
     * 通过手机号码获取对应的用户信息
     *
     * @param account 电话号码
     * @return 对应的用户信息
     */
    InviteUser getUserInfoByPhone(String account);

    /**
     * 获取设备登录秘钥
     *
     * @param snNumber SN号码
     * @return 设备秘钥
     */
    TaskInfoEntity getDeviceLoginSecret(String snNumber);

    /**
     * 设置获取的验证码信息
     *
     * @param oVerifyCodeEntity 验证码信息
     */
    void setLoginVerifyCode(VerifyCodeEntity oVerifyCodeEntity);

    /**
     * 保活
     */
    void keepAlive();

    /**
     * 获取云存储信息
     *
     * @return 存储空间的信息
     */
    TaskInfoEntity getCloudStorage();

    /**
     * 获取本地查询的存储信息
     *
     * @return 本地查询的存储信息
     */
    CloudStorageSpace getCloudStorageLocal();

    /**
     * 设置登录UTC时间
     */
    void setLoginUTCTime();

    /**
     * 获取上次登录的UTC时间
     *
     * @return 上次登录的UTC时间
     */
    String getLoginUTCTime();

    /**
     * 取消当前正在执行中的任务。<br>
     */
    void cancelTask();

    /**
     * 查询当前用户信息。<br>
     *
     * @return 任务执行信息实体对象
     */
    TaskInfoEntity queryCurrentUserInfo();

    /**
     * 获取当前登录用户账号。<br>
     *
     * @return 当前登录用户账号
     */
    String getCurrentUserAccount();

    /**
     * 请求新的邀请码。
     *
     * @param sessionId sessionId
     * @return s 任务结果信息实体
     */
    TaskInfoEntity requestNewInviteCode(String sessionId);
}
