/*
 * Logs in once with the base class's ACCOUNT and prints the login status and access token; it
 * asserts nothing and only shows the login path.
 */
package com.huawei.smarthome.service;

import com.huawei.smarthome.service.user.bean.LoginTokenEntity;

import org.junit.Test;

/** The README's example: the app as Robolectric starts it, the cloud stand-in beside it, a login. */
public class PhoneServiceExample extends CloudAppTest {
    @Test
    public void login() {
        LoginTokenEntity token = (LoginTokenEntity) run(user.login(ACCOUNT, "secret"));
        System.out.println("login of " + ACCOUNT + ": status " + user.getLoginStatus() + ", access token "
                + token.getAccess_token());
    }
}
