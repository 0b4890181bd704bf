package com.huawei.smarthome.service.device.itf;

import java.util.List;

/**
 * 多路开关设备基类接口对象
 */
public interface SwitchableDevice {
    /**
     * 获取多路开关开启情况
     *
     * @return 多路开关情况数组
     */
    List<String> getSwitchList();

    /**
     * 设置多路开关开启情况
     *
     * @param switchList 多路开关情况数组
     */
    void setSwitchList(List<String> switchList);

    /**
     * 指定多路开关是否开启
     *
     * @param position 多路开关位置
     * @return true:开启 false:未开启
     */
    boolean isSwitchOn(int position);
}
