package com.huawei.smarthome.api.device;

/**
 * A device found while device inclusion is on, as IIoTDeviceService answers it.
 */
public class DiscoverDevice {
}
