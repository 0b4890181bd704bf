/*
 * Declares a read-only pair of user name and password values.
 */
package com.huawei.smarthome.driver.ipc;

public interface IUserPassword {

    String getUser();

    String getPassword();
    
}
