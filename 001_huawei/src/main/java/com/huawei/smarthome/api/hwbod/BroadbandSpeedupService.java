package com.huawei.smarthome.api.hwbod;

import org.json.JSONObject;

/**
 * 提供外部模块使用第三方加速的接口<br>
 *
 */
public interface BroadbandSpeedupService {
    /**
     * 开始网络加速 <br>
     *
     * @param account 当前用户的账号，开发者可以使用当前用户账号来为当前用户开户，以防重复开户 <br>
     * @param openType 开户类型 NORMAL 通用宽带账号开户，需要{@link OpenParam}对象敬请参数，详情参考对象属性注释 <br>
     *                 THIRD_ACCOUNT 这是第三方账号开户，需要{@link OpenParam}对象敬请参数，详情参考对象属性注释 <br>
     *                 REUSE_TEMPORARY_ACCOUNT 这是复用第三方账号开户, 不需要{@link OpenParam}对象参数<br>
     *                 REUSE_ALLOCATION_ACCOUNT 这是复用通用宽带账号开户，不需要{@link OpenParam}对象参数 <br>
     * @return 以下是返回码列举 <br>
     * HttpStatusCode.SUCCESS_CODE             加速成功 <br>
     * HttpStatusCode.HTTP_RESPONSE_ERROR  外部依赖系统返回数据有误，比如开户结果处理 <br>
     * HttpStatusCode.HTTP_CHANGE_USER_ERROR 切换加速账号异常 <br>
     * HttpStatusCode.HTTP_QUERY_DEVICEINFO_ERROR 加速成功后叠加宽带信息失败 <br>
     * HttpStatusCode.HTTP_SPEEDUP_IS_PROCESSING 加速任务处理中 <br>
     */
    int execSpeedup(String nodeId, String account, int identification, String mac, OpenType openType);

    /**
     * 网络盒子报障<br>
     *
     * @param deviceSn 网络盒子唯一标识
     * @return json对象 {type:'WAN',statusDetail:'xxx'},其中type有如下几个值：
     *                 WAN 宽带连接异常
     *                 RULE 其它线路故障
     *                 OTHER 其它问题
     */
    JSONObject execQuerySpeedInfo(String deviceSn);
}
