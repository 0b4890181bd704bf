/*
 * Base camera driver with empty lifecycle and user-device callbacks. It keeps the IDeviceService
 * passed to setDeviceService and uses it to look up a device's IP.
 */
package com.huawei.smarthome.driver.ipc;

import com.huawei.smarthome.driver.IDeviceService;

import org.json.JSONObject;

public abstract class AbstractOnvifCameraDriver implements IOnvifCameraDriver {
    protected IDeviceService deviceService;

    @Override
    public void setDeviceService(IDeviceService deviceService) {
        this.deviceService = deviceService;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onUserDeviceAdd(String deviceSN, JSONObject extendDeviceInfo) {

    }

    @Override
    public void onUserDeviceDel(String deviceSn) {

    }

    /**
     * Unlike AbstractSsdpDeviceDriverAdapter, reads IP from the top level of the device JSON, and
     * a missing key makes getString throw.
     */
    public String getDeviceIp(String sn) {
        JSONObject deviceInfo = deviceService.getDevice(sn);
        deviceInfo = deviceService.getDevice(sn);
        if (deviceInfo == null) {
            return null;
        }

        return deviceInfo.getString("IP");
    }
}
