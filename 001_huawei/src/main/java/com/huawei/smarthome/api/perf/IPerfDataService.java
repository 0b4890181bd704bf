package com.huawei.smarthome.api.perf;

import org.json.JSONObject;

/**
 * 性能统计数据服务
 * 包括计数/告警事件/时延上报 等性能数据
 *
 */
public interface IPerfDataService {
    /**
     * 上报性能数据，三种数据，可以一次上报一种或者多种
     *
     * @param reportData 上报数据值
     * @return 0:成功， 非0：失败
     */
    String reportPerfData(JSONObject reportData);

    /**
     * 删除本地存储的某类型，在某个时间段的性能数据
     *
     * @param reportData 请求数据
     * @return 0:成功， 非0：失败
     */
    String deletePerfData(JSONObject reportData);

    /**
     * 获取本地存储的某类型，在某个时间段的性能数据
     *
     * @param reportData 请求数据
     * @return 0:成功， 非0：失败
     */
    String getPerfData(JSONObject reportData);
}
