package com.huawei.smarthome.proxy.driver;

/**
 * 服务接口
 *
 */
public interface LifeCycle {
    /**
     * 开启服务
     *
     * @return true成功
     */
    boolean start();

    /**
     * 关闭服务
     *
     * @return true成功
     */
    boolean stop();
}
