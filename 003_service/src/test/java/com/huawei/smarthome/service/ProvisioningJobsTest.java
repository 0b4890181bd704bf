/*
 * Tests how the provisioning service stores a home's value-added package: fetched from the cloud
 * for home 7, delivered by a push, and written directly to its table. pkg builds the package JSON
 * for home 7 with one activated SMS service whose quota is 5. Pushes are handled asynchronously,
 * so those tests wait on EVENT_PROVISIONING_CHANGED broadcasts collected before the push is sent.
 */
package com.huawei.smarthome.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.smarthome.service.base.ServiceManager;
import com.huawei.smarthome.service.base.db.bean.Provisioning;
import com.huawei.smarthome.service.provisioning.constants.ProvisioningConstants;
import com.huawei.smarthome.service.provisioning.itf.ProvisioningService;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The Provisioning jobs: the home's value-added package from the cloud, its push, its table. */
public class ProvisioningJobsTest extends CloudAppTest {
    private ProvisioningService provisioning;

    @Before
    public void queryHome() throws Exception {
        provisioning = ServiceManager.getInstance().getService("Provisioning");
        login();
        home();
    }

    @Test
    public void queriedPackageIsStoredAndReplaced() throws Exception {
        String path = "/userApp/provisioning/package/subscription/home/7";
        // A row for sub1 in home 8 is stored first; after the query, sub1 must carry the fetched
        // name, and a second query must leave it named "Silver".
        Provisioning elsewhere = new Provisioning();
        elsewhere.setSubscriptionId("sub1");
        elsewhere.setHomeId(8);
        provisioning.createProvisioning(elsewhere);
        cloud("PUT", path, pkg("sub1", "Gold"));
        assertEquals("Gold", ((Provisioning) run(provisioning.queryHomeProvisioning())).getName());
        // The package's activated SMS service must make isSMSAvailable true.
        assertTrue(provisioning.queryCurrentHomeProvisioning().isSMSAvailable());
        cloud("PUT", path, pkg("sub1", "Silver"));
        run(provisioning.queryHomeProvisioning());
        assertEquals("Silver", provisioning.queryProvisioningBySubId("sub1").getName());
    }

    @Test
    public void pushedPackageIsStoredAndItsEndDeletesIt() throws Exception {
        List<Intent> changes = broadcasts(ProvisioningConstants.EVENT_PROVISIONING_CHANGED);
        push(pkg("sub2", "Gold"));
        waitFor(() -> !changes.isEmpty());
        assertEquals("Gold", provisioning.queryProvisioningBySubId("sub2").getName());
        // An empty body ends the package: the home's row is deleted and a change whose EVENT_TYPE
        // is TYPE_DELETE is broadcast.
        push("{}");
        waitFor(() -> changes.stream().anyMatch(change -> ProvisioningConstants.TYPE_DELETE
                == change.getIntExtra(ProvisioningConstants.EVENT_TYPE, 0)));
        assertNull(provisioning.queryCurrentHomeProvisioning());
    }

    @Test
    public void storedPackagesAreUpdatedAndDeleted() {
        Provisioning stored = new Provisioning();
        stored.setSubscriptionId("sub3");
        stored.setHomeId(8);
        provisioning.createProvisioning(stored);
        // The same object is changed and updated, deleted by subscription id, stored again and
        // then cleared, leaving an empty table.
        stored.setName("Bronze");
        provisioning.updateProvisioning(stored);
        assertEquals("Bronze", provisioning.queryProvisioningByHomeId(8).getName());
        provisioning.deleteProvisioningBySubId("sub3");
        assertNull(provisioning.queryProvisioningByHomeId(8));
        provisioning.createProvisioning(stored);
        provisioning.clearProvisioning();
        assertTrue(provisioning.queryAllProvisioning().isEmpty());
    }

    private void push(String body) throws Exception {
        cloud("POST", "/push", "{\"header\":{\"category\":\"provisioning\"},\"body\":" + body + "}");
    }

    private static String pkg(String subscription, String name) {
        // Written with single quotes, then swapped to double quotes to make valid JSON.
        return ("{'subscriptionId':'" + subscription + "','homeId':7,'name':'" + name + "','subscriptionStatus':"
                + "'activated','services':[{'type':'sms','status':'activated','quota':5}]}").replace('\'', '"');
    }
}
