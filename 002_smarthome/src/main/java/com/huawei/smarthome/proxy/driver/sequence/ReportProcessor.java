package com.huawei.smarthome.proxy.driver.sequence;

/**
 * 每次设备上报返回结果的处理逻辑接口
 *
 * @param <T> 报文类型
 */
public interface ReportProcessor<T> {
    /**
     * 处理设备上报数据正文
     *
     * @param command 上报数据正文
     * @param result 执行结果
     * @return 如果该命令是应答当前“命令”，则返回true，否则返回false
     */
    boolean process(T command, ExecuteResult<T> result);
}
