package com.huawei.smarthome.proxy.device.alarm;

import com.huawei.smarthome.proxy.device.Device;

/**
 * 比较属性或能力的值是否满足某些条件，如类型为“Temperature”的属性值是否大于某个阈值
 * Compares attribute or capability value meet certain conditions of Type ValueMatcher. "Temperature" attribute value is greater than a threshold
 * 
 */
public interface ValueMatcher<T>
{
    /**
     * 实现match方法的实现类可根据业务逻辑对value的值进行比较，若满足一定条件，返回true；否则返回false。
     * Implument match methods implement classes for business logic according to the value of value comparison if certain conditions are met, return true; or return false.
     * 
     * @param device 设备对象  Device objects
     * @param value 比较复类型结构的对象  Than complex types of structures
     * @return value值满足match方法的实现类定义的规则，返回true；否则返回false。
     * Value value matching methods realize classes defined rules, return true; otherwise false.
     */
    boolean match(Device device, T value);
}
