package com.huawei.smarthome.api.meta;

/**
 * A trigger a product supports, as IDeviceMetaService answers it.
 */
public class TriggerMeta {
    /**
     * The kind of a trigger.
     */
    public enum TriggerType {
    }
}
