package com.huawei.smarthome.api.hwbod;

/**
 * 该接口用于实现第三方加速功能<br>
 *
 * {@link ISpeedService#speedUp(String, String, int, long)}接口会依次调用已注册的{@link ISpeed}接口的{@link ISpeed#speedUp(int, long)}
 * <p>
 *     若{@link ISpeed#speedUp(int, long)}，则不再调用其他{@link ISpeed}接口的{@link ISpeed#speedUp(int, long)}
 *     并结束{@link ISpeedService#speedUp(String, String, int, long)}的调用
 * </p>
 * <p>
 *     若{@link ISpeedService#speedUp(String, String, int, long)}返回{@link HttpStatusCode#ERROR_CODE}
 *     模块将会调用{@link ISpeedService#speedUp(String, String, int, long)}接口实现加速异常兜底处理
 * </p>
 *
 */
public interface ISpeed {
    /**
     * 开始第三方加速<br>
     *
     * @param speedTime         加速时长
     * @param costTime          已耗费时长
     * @return Http Error Code
     *         {@link HttpStatusCode#SUCCESS_CODE}：加速成功，加速成功后，不需要触发其它第三方加速，后续加速时长通过本接口获取。即其它第三方接口注册无效，不生效。需要将加速成功的信息下发给网络终端，告知加速成功。
     *         {@link HttpStatusCode#HTTP_SPEEDUP_IS_PROCESSING}：继续触发请求其它第三方加速扩展
     */
    int speedUp(int speedTime, long costTime);
}
