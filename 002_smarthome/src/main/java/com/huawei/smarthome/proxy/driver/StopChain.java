package com.huawei.smarthome.proxy.driver;

/**
 * 关闭链接口，用于采取“先开者后关”的策略
 *
 */
public interface StopChain {
    /**
     * 添加某后关闭的服务
     *
     * @param service 服务
     */
    void addStop(LifeCycle service);
}
