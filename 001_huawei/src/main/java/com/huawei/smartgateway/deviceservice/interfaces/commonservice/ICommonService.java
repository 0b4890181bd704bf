/*
 * Declares device queries for the MAC, cloud address, WLAN channel as an int, PPPoE name and WAN
 * IP addresses.
 */
package com.huawei.smartgateway.deviceservice.interfaces.commonservice;

public interface ICommonService {
    String getDeviceMAC();

    String getDeviceCloudAddress();

    int getDeviceWLANChannel();

    String getDevicePPPoEName();

    String getDevicePPPoENameAndWANIP(String pppoeName);

    String getDeviceInternetWANIP();
}
