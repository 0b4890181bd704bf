package com.huawei.smarthome.proxy.driver.sequence;

/**
 * 指令执行接口
 *
 * @param <T> 指令类型
 */
public interface CommandExecutor<T> {
    /**
     * 执行命令
     *
     * @param command 待执行的命令
     */
    void execute(T command);
}
