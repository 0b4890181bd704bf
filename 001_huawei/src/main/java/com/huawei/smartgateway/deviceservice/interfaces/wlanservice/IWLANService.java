/*
 * Declares starting WPS and reading the security settings for a WLAN chosen by int index.
 */
package com.huawei.smartgateway.deviceservice.interfaces.wlanservice;

public interface IWLANService {

    int startWlanWps(int index);

    String wlanGetSecurity(int index);

}
