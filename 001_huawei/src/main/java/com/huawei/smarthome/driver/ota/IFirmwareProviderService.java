package com.huawei.smarthome.driver.ota;

/**
 * Lets a driver report a firmware upgrade for its devices while they are online.
 */
public interface IFirmwareProviderService {
    /**
     * If there is a new upgrade when the device is online, this method
     * can be called to prompt the user to upgrade the firmware
     *
     * @param iSupportOTA Support for upgrading
     */
    void promptFirmwareUpgrade(IFirmwareUpgradeSupport iSupportOTA);
}
