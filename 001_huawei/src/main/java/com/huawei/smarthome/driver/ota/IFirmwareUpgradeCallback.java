package com.huawei.smarthome.driver.ota;

/**
 * Called once per device in IFirmwareUpgradeSupport.apply, keyed by serial number.
 */
public interface IFirmwareUpgradeCallback {

    /**
     * Notify the upgrade result of this interface
     *
     * @param sn      Device SN
     * @param errCode Error code
     * @param errMsg  Error message
     */
    void notifyUpgradeResult(String sn, int errCode, String errMsg);
}
