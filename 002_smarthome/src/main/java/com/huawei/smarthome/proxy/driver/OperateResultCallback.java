package com.huawei.smarthome.proxy.driver;

/**
 * 设备操作结果通知接口
 *
 */
public interface OperateResultCallback {
    /**
     * 驱动执行设备操作，返回结果时使用该函数
     *
     * @param result 执行结果
     * @param data 数据 0或1
     */
    void setResult(boolean result, String... data);
}
