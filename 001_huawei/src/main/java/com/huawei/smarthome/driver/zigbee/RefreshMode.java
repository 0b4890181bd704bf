/*
 * Gives each refresh option its own single-bit integer mask, read back through getMode.
 */
package com.huawei.smarthome.driver.zigbee;

/**
 * Bit flags selecting which parts of a node's information are refreshed.
 */
public enum RefreshMode {
    REFRESH_IEEE_ADDRESS(1),
    REFRESH_NETWORK_ADDRESS(1 << 1),
    REFRESH_NODE_DESCRIPTOR(1 << 2),
    REFRESH_POWER_DESCRIPTOR(1 << 3),
    REFRESH_COMPLEX_DESCRIPTOR(1 << 4),
    REFRESH_USER_DESCRIPTOR(1 << 5),
    REFRESH_ACTIVE_ENDPOINTS(1 << 6),
    REFRESH_SIMPLE_DESCRIPTORS(1 << 7),
    /**
     * (1 << 16) - 1 is 65535, which sets the low 16 bits and so includes bits 0 through 7 used by
     * every flag above.
     */
    REFRESH_ALL((1 << 16) - 1);

    private final int mode;

    RefreshMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return this.mode;
    }
}
