package com.huawei.smarthome.api.hwbod;

/**
 * 框架提供该接口提供第三方加速功能对接 <br>
 *
 */
public interface ISpeedService {
    /**
     * 触发加速第三方扩展<br>
     *
     * @param acceleratedStatus 当前加速状态{@link AcceleratedStatus#NOT_STARTED}
     *                          {@link AcceleratedStatus#PROCESSING}
     *                          {@link AcceleratedStatus#COMPLETED}
     * @param speedTime         已加速时长，单位毫秒
     * @return Http Error Code
     *         {@link HttpStatusCode#SUCCESS_CODE}：加速成功，后续加速时长通过本接口获取。开发者需要通知网络盒子，告知加速成功。
     *         {@link HttpStatusCode#HTTP_SPEEDUP_IS_PROCESSING}：加速优先级比较低的加速扩展
     */
    int speedUp(String deviceSn, String mac, int acceleratedStatus, long speedTime);
}
