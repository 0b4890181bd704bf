/*
 * Base for IP-based discoverers whose lifecycle and include calls do nothing; subclasses implement
 * discover and offline, each judging a device info JSON object.
 */
package com.huawei.smarthome.driver.ip;

import com.huawei.smarthome.driver.IDeviceDiscoverer;

import java.net.InetAddress;

import org.json.JSONObject;

public abstract class AbstractIPDiscoverer implements IDeviceDiscoverer {

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

    /**
     * 管理应用打开允许设备入网.
     *
     * @param keepTime 允许入网保持时间，单位：秒
     */
    @Override
    public void enableDeviceInclude(int keepTime) {

    }

    public abstract boolean discover(JSONObject deviceInfo);

    public abstract boolean offline(JSONObject deviceInfo);

    /**
     * Returns null here; a subclass that needs a local address must override it.
     */
    protected InetAddress getLocalIpAddress() {
        return null;
    }
}
