/*
 * Tests the user service held by the base class as user. Each test seeds the cloud with
 * cloud(...), then calls a user job and unwraps its result with run, or expects it to fail with
 * runFailing. It then checks the returned value, the broadcasts sent, or what the cloud or the
 * local database holds afterwards. Broadcast lists are taken before the call, and broadcasts,
 * database rows and recorded messages are checked only after waitFor, not right after run returns.
 */
package com.huawei.smarthome.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.smarthome.service.base.db.DatabaseHelper;
import com.huawei.smarthome.service.base.db.bean.InviteUser;
import com.huawei.smarthome.service.base.db.bean.User;
import com.huawei.smarthome.service.base.proxy.ProxyManager;
import com.huawei.smarthome.service.base.proxy.itf.BoundMasterServiceProxy;
import com.huawei.smarthome.service.boundmaster.bean.BoundMessage;
import com.huawei.smarthome.service.user.bean.DeviceUserLoginInfo;
import com.huawei.smarthome.service.user.bean.LoginTokenEntity;
import com.huawei.smarthome.service.user.bean.SimpleInviteUser;
import com.huawei.smarthome.service.user.bean.UserRegisterEntity;
import com.huawei.smarthome.service.user.itf.UserService;

import java.util.List;

import org.junit.Test;

/** The User jobs (session, account, info, family, pushes) and the diagnostic messages. */
public class UserJobsTest extends CloudAppTest {
    @Test
    public void loginGoesOnlineAndBroadcasts() {
        // Subscribing before login matters: an Intent sent while the job runs would otherwise be
        // missed, and waitFor below only polls this list.
        List<Intent> statuses = broadcasts(UserService.EVENT_LOGIN_STATUS_CHANGED);
        LoginTokenEntity token = (LoginTokenEntity) run(user.login(ACCOUNT, "secret"));
        assertNotNull(token.getAccess_token());
        assertTrue(user.isOnline());
        waitFor(() -> !statuses.isEmpty());
        // Success must carry status 100 and the empty-password case 101; the default 0 makes a
        // missing extra fail both checks.
        assertEquals(100, statuses.get(0).getIntExtra(UserService.PARM_LOGIN_STATUS, 0));
    }

    @Test
    public void loginWithEmptyPasswordFails() {
        List<Intent> statuses = broadcasts(UserService.EVENT_LOGIN_STATUS_CHANGED);
        runFailing(user.login(ACCOUNT, ""));
        assertFalse(user.isOnline());
        waitFor(() -> !statuses.isEmpty());
        assertEquals(101, statuses.get(0).getIntExtra(UserService.PARM_LOGIN_STATUS, 0));
    }

    @Test
    public void logoutDeletesTheToken() throws Exception {
        login();
        // Seeds a value at the token path, so the null GET afterwards shows that logout removed
        // it, not that it never existed.
        cloud("PUT", "/userApp/v1.1.0/enduser/deletetoken", "{\"token\":\"t\"}");
        run(user.logout());
        assertNull(cloud("GET", "/userApp/v1.1.0/enduser/deletetoken", null));
    }

    @Test
    public void accountRequestsReachTheCloud() throws Exception {
        UserRegisterEntity entity = new UserRegisterEntity();
        entity.setPhone(ACCOUNT);
        entity.setPassword("secret");
        run(user.registerAccount(entity));
        run(user.sendSMS(ACCOUNT, "en"));
        run(user.validateVerificationCode(ACCOUNT, "1234"));
        run(user.resetNewPassword(ACCOUNT, "", "secret2", "1234"));
        run(user.modifyPassword(ACCOUNT, "secret", "secret2"));
        // Each of these message numbers must have a record that mentions ACCOUNT; which call
        // produced which number, and their order, are not checked.
        for (int message : new int[] {37, 46, 50, 47, 1}) {
            assertTrue(cloud("GET", "/matrix/" + message, null).contains(ACCOUNT));
        }
    }

    @Test
    public void queryUserInfoStoresTheUser() throws Exception {
        cloud("PUT", "/na/v1/enduser", "{\"username\":\"" + ACCOUNT + "\"}");
        assertEquals(ACCOUNT, ((User) run(user.queryUserInfo(ACCOUNT))).getUsername());
        // The stored row is checked only after waiting, so queryUsers is polled until it is
        // non-empty before its first row is read.
        waitFor(() -> !queryUsers().isEmpty());
        assertEquals(ACCOUNT, queryUsers().get(0).getUsername());
        run(user.modifyUserInfo("Robert", ACCOUNT, "rob@example.org"));
        assertEquals("rob@example.org", ((SimpleInviteUser) run(user.queryCurrentUserInfo())).getEmail());
    }

    private List<User> queryUsers() {
        try {
            return DatabaseHelper.getHelper(app).getUserDao().queryForAll();
        } catch (java.sql.SQLException e) {
            // Rethrowing as AssertionError fails the test with the database error as its cause, so
            // callers need not handle SQLException.
            throw new AssertionError(e);
        }
    }

    @Test
    public void invitedUserIsListedAndKept() throws Exception {
        login();
        run(user.inviteUserToHome("0033600000000", "Bob"));
        List<InviteUser> users = (List<InviteUser>) run(user.queryUserInviteInfo(null));
        assertEquals("0033600000000", users.get(0).getPhone());
        assertEquals("0033600000000", user.getInviteUsersFromDB().get(0).getPhone());
        // The secret is seeded under the serial number, and the job for that serial must return it
        // unchanged.
        cloud("PUT", "/userApp/v1.1.0/enduser/secret", "{\"serialNumber\":\"SN-0001\",\"secret\":\"s3cr3t-A\"}");
        assertEquals("s3cr3t-A", ((DeviceUserLoginInfo) run(user.getDeviceLoginSecret("SN-0001"))).getSecret());
    }

    @Test
    public void deviceUserPushUpdatesTheDatabase() throws Exception {
        login();
        List<Intent> updates = broadcasts(UserService.EVENT_MQTT_DEVICE_USER_UPDATE);
        cloud("POST", "/push", "{\"header\":{\"category\":\"user\",\"notifyType\":\"deviceUserUpdated\"},"
                + "\"body\":{\"phone\":\"0033600000001\",\"userId\":\"7\",\"roleType\":\"device\",\"status\":true}}");
        waitFor(() -> !updates.isEmpty());
        // The pushed phone must be among the device users in the database; other rows may be
        // present too.
        assertTrue(user.getDeviceUsersFromDB().stream().anyMatch(kept -> "0033600000001".equals(kept.getPhone())));
    }

    @Test
    public void badPushIsRecordedAndPaged() throws Exception {
        login();
        BoundMasterServiceProxy messages = ProxyManager.getInstance().getServiceProxy(ProxyManager.BOUND_MASTER_PROXY);
        // Emptying the message store first means any row seen below can only come from this push.
        messages.deleteALL();
        cloud("POST", "/push", "{\"header\":{\"category\":\"user\"}}");
        waitFor(() -> !messages.queryForAll().isEmpty());
        BoundMessage message = messages.queryErrorByPage(0, 1).get(0);
        assertEquals("USER", message.getModule());
        // The error page holds the record and the info page is empty, so the header-only push was
        // recorded as an error, not as info.
        assertTrue(messages.queryInfoByPage(0, 10).isEmpty());
    }
}
