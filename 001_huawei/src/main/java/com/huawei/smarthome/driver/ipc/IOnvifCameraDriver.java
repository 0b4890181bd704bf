/*
 * Camera driver that also receives discovery events, with a beforePlay hook that does nothing by
 * default.
 */
package com.huawei.smarthome.driver.ipc;

import com.huawei.smarthome.driver.IDeviceDriver;
import com.huawei.smarthome.driver.IDiscoverListener;

public interface IOnvifCameraDriver extends IDeviceDriver, IDiscoverListener {

    /**
     * 播放前预处理.
     * @param sn 设备序列号
     */
    default void beforePlay(String sn) {

    }
}
