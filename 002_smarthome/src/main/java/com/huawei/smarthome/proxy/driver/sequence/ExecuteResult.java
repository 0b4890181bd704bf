package com.huawei.smarthome.proxy.driver.sequence;

/**
 * 命令执行结果接口
 *
 * @param <T> 命令类型
 */
public interface ExecuteResult<T> {
    /**
     * 获取结果
     *
     * @return 命令执行的返回结果
     * @throws IllegalStateException 命令尚未最终完成或超时失败时抛出
     */
    T get() throws IllegalStateException;

    /**
     * 判断是否已经超时失败
     *
     * @return 命令已经最终完成时，返回是否超时失败
     */
    boolean isTimeout();

    /**
     * 报告结果，任意命令必须最终都能体现失败，以保证系统正常运行
     *
     * @param value 命令执行结果
     * @throws NullPointerException 如果value为null
     */
    void set(T value) throws NullPointerException;
}
