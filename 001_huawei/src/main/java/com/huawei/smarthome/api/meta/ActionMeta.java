package com.huawei.smarthome.api.meta;

/**
 * An action a product supports, as IDeviceMetaService answers it.
 */
public class ActionMeta {
}
