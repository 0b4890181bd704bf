/*
 * Declares adding and deleting arrays of traffic monitoring destination addresses on a named
 * interface.
 */
package com.huawei.smartgateway.deviceservice.interfaces.trafficmonitoringservice;

public interface ITrafficMonitoringService {

    int addTrafficMonitoringDestAddress(String[] destAddr, String ifName);

    int deleteTrafficMonitoringDestAddress(String[] destAddr, String ifName);
}
