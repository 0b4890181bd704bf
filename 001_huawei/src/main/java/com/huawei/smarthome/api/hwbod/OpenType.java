package com.huawei.smarthome.api.hwbod;

/**
 * How a speedup account is opened (see BroadbandSpeedupService.execSpeedup).
 */
public enum OpenType {
    /** Opens with a general broadband account. */
    NORMAL,
    /** Opens with a third-party account. */
    THIRD_ACCOUNT,
    /** Reuses a third-party account. */
    REUSE_TEMPORARY_ACCOUNT,
    /** Reuses a general broadband account. */
    REUSE_ALLOCATION_ACCOUNT
}
