package com.huawei.smarthome.api.meta;

/**
 * A supported product, as IDeviceMetaService answers it.
 */
public class ProductMeta {
}
