/*
 * Declares the two lifecycle calls, init and destroy, that the driver, discoverer and service
 * interfaces extend.
 */
package com.huawei.smarthome.driver;

public interface IStartStop {
    void init();

    void destroy();
}
