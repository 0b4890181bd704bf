package com.huawei.smarthome.api.meta;

/**
 * An alarm a product can raise, as IDeviceMetaService answers it.
 */
public class AlarmMeta {
}
