/*
 * Declares a single call that sets the LED mode from four int values.
 */
package com.huawei.smartgateway.deviceservice.interfaces.hardwarecontrolservice;

public interface IHardwareControlService {

    void setLedMode(int onboot, int status, int on, int off);
}
