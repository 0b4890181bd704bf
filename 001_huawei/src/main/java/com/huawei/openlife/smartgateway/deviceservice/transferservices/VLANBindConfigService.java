/*
 * Declares setting a VLAN id for a binding type and clearing it by type.
 */
package com.huawei.openlife.smartgateway.deviceservice.transferservices;

public interface VLANBindConfigService {

    int clearVLANBind(String type);

    int setVLANBind(String type, String vlanId);

}
