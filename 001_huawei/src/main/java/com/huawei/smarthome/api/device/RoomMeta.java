package com.huawei.smarthome.api.device;

/**
 * A room of the home, as IIoTDeviceService answers it.
 */
public class RoomMeta {
}
