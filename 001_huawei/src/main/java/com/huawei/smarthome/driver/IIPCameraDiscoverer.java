/*
 * Subtype of IDeviceDiscoverer that declares no members of its own.
 */
package com.huawei.smarthome.driver;

public interface IIPCameraDiscoverer extends IDeviceDiscoverer {
}
