package com.huawei.smarthome.driver.ota;

import java.util.List;

/**
 * Two steps: accept narrows a firmware to eligible devices, then apply receives exactly that list
 * and reports each device through the callback.
 */
public interface IFirmwareUpgradeSupport {

    /**
     * Checks which devices the firmware applies to
     *
     * @param firmware Firmware that meets upgrade requirements
     * @return List of devices that are eligible for upgrades
     */
    List<String> accept(IFirmware firmware);


    /**
     * Upgrades the firmware of the given devices. After
     * upgrading each device,
     * {@link IFirmwareUpgradeCallback#notifyUpgradeResult(String, int, String)}
     * should be called
     *
     * @param firmware                 Firmware information
     * @param deviceList               List of devices accepted in {@link #accept(IFirmware)}
     * @param iFirmwareUpgradeCallback Update result callback
     */
    void apply(IFirmware firmware, List<String> deviceList, IFirmwareUpgradeCallback iFirmwareUpgradeCallback);
}
