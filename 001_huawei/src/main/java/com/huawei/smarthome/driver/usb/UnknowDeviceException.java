/*
 * Unchecked exception that carries a message, so callers need not declare it.
 */
package com.huawei.smarthome.driver.usb;

public class UnknowDeviceException extends RuntimeException{
    public UnknowDeviceException(String msg){
        super(msg);
    }
}
