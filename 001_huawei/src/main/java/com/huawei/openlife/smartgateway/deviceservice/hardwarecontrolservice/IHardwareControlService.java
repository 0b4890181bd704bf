/*
 * Declares a single hardware call that sets an LED mode from timing and color integers.
 */
package com.huawei.openlife.smartgateway.deviceservice.hardwarecontrolservice;

public interface IHardwareControlService {
    /**
     * 进入工厂ledmode
     */
    void setLedMode(int onSeconds, int offSeconds, int color, int offsetInSeconds);
}
