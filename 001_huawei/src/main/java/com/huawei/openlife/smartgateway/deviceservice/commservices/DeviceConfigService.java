package com.huawei.openlife.smartgateway.deviceservice.commservices;

import com.huawei.openlife.smartgateway.deviceservice.NotSupportException;

/**
 * 通用服务，配置服务接口
 */
public interface DeviceConfigService {
    /**
     * 设置模块面板灯开关状态
     *
     * @param isEnable true,模块面板灯为开启，false,模块面板灯关闭
     * @return 执行是否成功
     */
    int setLedSwitch(boolean isEnable);

    /**
     * chip自检接口，自检结果是自检完成后异步上报
     * @return JSON字符串 {"Result": 0} 表示成功，{"Result": 1} 表示失败
     * json结构：{  "Result": int, "ErrorMsg":"" }
     */
    default String chipSelfCheck() {
        // Unlike the JSON defaults elsewhere, this throws instead of returning a Result, so
        // callers must catch NotSupportException when the implementation does not override it.
        throw new NotSupportException("Not Supported");
    }
}
