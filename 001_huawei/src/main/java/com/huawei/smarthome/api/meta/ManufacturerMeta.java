package com.huawei.smarthome.api.meta;

/**
 * A supported manufacturer, as IDeviceMetaService answers it.
 */
public class ManufacturerMeta {
}
