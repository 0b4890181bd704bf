package com.huawei.smarthome.api.device;

/**
 * A device of the home, as IIoTDeviceService answers it.
 */
public class SmartHomeDevice {
}
