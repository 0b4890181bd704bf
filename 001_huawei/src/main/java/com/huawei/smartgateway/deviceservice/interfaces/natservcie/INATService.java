/*
 * Declares adding and deleting a WAN access rule, where delete takes the same four arguments as
 * add.
 */
package com.huawei.smartgateway.deviceservice.interfaces.natservcie;

public interface INATService {

    int addWANAccessRule(String type, String outer_port, int inner_port, String ip);

    int deleteWANAccessRule(String type, String outer_port, int inner_port, String ip);
}
