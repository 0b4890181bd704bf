/*
 * Adapter that gives IP device drivers empty defaults for lifecycle, user-device and discovery
 * callbacks, so subclasses override only what they need. Its one real behaviour reads a device's
 * IP address through the IDeviceService stored by setDeviceService, so setDeviceService must be
 * called before getDeviceIp.
 */
package com.huawei.smarthome.driver.ip;

import com.huawei.smarthome.driver.IDeviceService;
import com.huawei.smarthome.driver.IDiscoverListener;
import com.huawei.smarthome.log.LogService;
import com.huawei.smarthome.log.LogServiceFactory;

import org.json.JSONObject;

public abstract class AbstractSsdpDeviceDriverAdapter implements IIPDeviceDriver, IDiscoverListener {

    /**
     * Set only by setDeviceService and null until then, while getDeviceIp dereferences it.
     */
    protected IDeviceService deviceService;

    private static final LogService logger = LogServiceFactory
            .getLogService(AbstractSsdpDeviceDriverAdapter.class);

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

    @Override
    public void onDiscoverDeviceChanged(String deviceSn, JSONObject deviceInfo) {

    }

    @Override
    public void onDiscoverDeviceOnline(String deviceSn, JSONObject deviceInfo) {

    }

    @Override
    public void onDiscoverDeviceOffline(String deviceSn) {

    }

    /**
     * Looks up the device, then reads extend.IP. Returns null if the device is unknown; if either
     * key is missing, the JSONException is logged and null is returned.
     */
    public String getDeviceIp(String sn) {
        JSONObject deviceInfo = deviceService.getDevice(sn);
        deviceInfo = deviceService.getDevice(sn);
        if (deviceInfo == null) {
            return null;
        }
        logger.i(deviceInfo.toString());
        String ip = null;
        try {
            ip = deviceInfo.getJSONObject("extend").getString("IP");
        } catch (Exception e) {
            logger.e(e.getMessage(), e);
        }
        return ip;
    }

}
