/*
 * Tests the gateway service's asynchronous jobs against the cloud server that cloud(...) reads and
 * writes, checking each result through the service itself, its gateway proxy and the stored
 * config. Every test runs after login() and home(), and all the cloud paths it checks use home 7.
 * Jobs go through run(), whose return value is cast to the job's result, or through runFailing(),
 * whose return value is checked as the job's error. Most tests write with one job and then read
 * back from another side, such as the proxy, the database or the cloud, so that a value reaching
 * only one of them fails.
 */
package com.huawei.smarthome.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.smarthome.service.base.ServiceManager;
import com.huawei.smarthome.service.base.db.DatabaseHelper;
import com.huawei.smarthome.service.base.db.bean.Device;
import com.huawei.smarthome.service.base.db.bean.DeviceInfo;
import com.huawei.smarthome.service.base.frame.asyncoperate.GatewayOfflineError;
import com.huawei.smarthome.service.base.proxy.ProxyManager;
import com.huawei.smarthome.service.base.proxy.itf.GatewayServiceProxy;
import com.huawei.smarthome.service.device.itf.DeviceService;
import com.huawei.smarthome.service.gateway.bean.GateWayConfigInfoEntity;
import com.huawei.smarthome.service.gateway.bean.GatewayInfoEntity;
import com.huawei.smarthome.service.gateway.constants.GatewayTypeConstants;
import com.huawei.smarthome.service.gateway.itf.GatewayService;
import com.huawei.smarthome.service.sdkadapter.SdkServiceManager;
import com.huawei.smarthome.service.sdkadapter.impl.SdkServiceOnvifImpl;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/** The Gateway service's jobs, its proxy (2) and the SDK its type picks. */
public class GatewayServiceTest extends CloudAppTest {
    private GatewayService gateway;
    /**
     * Read next to the service so a test can check that a gateway job's result also shows through
     * the proxy.
     */
    private GatewayServiceProxy proxy;

    @Before
    public void start() throws Exception {
        gateway = ServiceManager.getInstance().getService("Gateway");
        proxy = ProxyManager.getInstance().getServiceProxy(ProxyManager.GATEWAY_SERVICE_PROXY);
        login();
        home();
    }

    @Test
    public void setGatewayInfoKeepsTheGateway() {
        // The gateway is passed as a JSON string; the name is checked on the returned entity and
        // the id through the proxy, so both views must hold the same gateway.
        GatewayInfoEntity info = (GatewayInfoEntity) run(gateway.setGwDevInfo("{\"deviceId\":\"gw1\",\"name\":\"Hub\"}"));
        assertEquals("Hub", info.getName());
        assertEquals("gw1", proxy.getGateway().getDeviceId());
    }

    @Test
    public void updatedGatewayInfoIsReadBack() throws Exception {
        run(gateway.updateGwDevInfo("{\"deviceId\":\"gw1\",\"name\":\"Hub\"}"));
        // The second update carries only "activated", yet the read-back still has the name "Hub",
        // so an update keeps the fields it omits.
        run(gateway.updateGwDevInfo("{\"activated\":true}"));
        GatewayInfoEntity info = (GatewayInfoEntity) run(gateway.getGwDevInfo());
        assertEquals("Hub", info.getName());
        assertTrue(info.isActivated());
        assertEquals("gw1", proxy.getGateway().getDeviceId());
    }

    @Test
    public void dmConfigIsStoredAndItsCloudInfoUpdated() throws Exception {
        // The cloud is primed with one turn entry and a cloud port of 443; the job must return the
        // port and also store the turn entry, which the proxy's database read shows.
        cloud("PUT", "/userApp/homes/7/gateway/dmConfig",
                "{\"turnInfo\":[{\"seq\":1,\"turnAddr\":\"127.0.0.1\"}],\"cloudInfo\":{\"cloudPort\":443}}");
        GateWayConfigInfoEntity config = (GateWayConfigInfoEntity) run(gateway.getGatewayDmConfigInfoFromServer());
        assertEquals(443, config.getCloudInfo().getCloudPort());
        assertEquals("127.0.0.1", proxy.getGatewayConfigInfoFromDb().getTurnInfo().get(0).getTurnAddr());

        GateWayConfigInfoEntity.CloudInfo cloudInfo = new GateWayConfigInfoEntity.CloudInfo();
        cloudInfo.setCloudPort(8443);
        // The update sends only a CloudInfo with port 8443; the stored turn entry with seq 1 must
        // still be there afterwards, so the update merges into the stored config, and the cloud's
        // copy must also contain 8443.
        run(gateway.updateGatewayCofig(cloudInfo));
        assertEquals(8443, gateway.getGatewayConfigInfoFromDb().getCloudInfo().getCloudPort());
        assertEquals(1, gateway.getGatewayConfigInfoFromDb().getTurnInfo().get(0).getSeq());
        assertTrue(cloud("GET", "/userApp/homes/7/gateway/dmConfig", null).contains("8443"));
    }

    @Test
    public void dmOperationsAndSensorUpgradesAreAnswered() throws Exception {
        // Each answer goes to its own cloud path; the GETs below check that each id reached the
        // matching one, for example "s2" of the two-sensor list at sensorUpgrade/confirm and "s3"
        // at sensorUpgrade/reject.
        run(gateway.confirmDmOperation("{\"eventId\":\"e1\"}"));
        run(gateway.rejectDmOperation("{\"eventId\":\"e2\"}"));
        run(gateway.confirmSensorUpgrade(Arrays.asList("s1", "s2")));
        run(gateway.rejectSensorUpgrade(Arrays.asList("s3")));
        assertTrue(cloud("GET", "/userApp/homes/7/gateway/dmOperation/confirm", null).contains("e1"));
        assertTrue(cloud("GET", "/userApp/homes/7/gateway/dmOperation/reject", null).contains("e2"));
        assertTrue(cloud("GET", "/userApp/homes/7/gateway/sensorUpgrade/confirm", null).contains("s2"));
        assertTrue(cloud("GET", "/userApp/homes/7/gateway/sensorUpgrade/reject", null).contains("s3"));
    }

    @Test
    public void gatewayOperationNeedsTheGatewayOnline() throws Exception {
        // A gateway device in home 7 whose own gateway id is itself and whose status is OFFLINE;
        // once it is stored, confirmDmOperation must fail with GatewayOfflineError even with an
        // empty body.
        Device device = new Device();
        device.setDeviceId("gw1");
        device.setGatewayId("gw1");
        device.setHomeId(7);
        DeviceInfo info = new DeviceInfo();
        info.setDeviceType("Gateway");
        info.setStatus("OFFLINE");
        device.setDeviceInfo(info);
        ServiceManager.getInstance().<DeviceService>getService("Device").createOrUpdateDevice(device);
        assertTrue(runFailing(gateway.confirmDmOperation("{}")) instanceof GatewayOfflineError);
        // Deletes the offline gateway by its id once the check is done.
        DatabaseHelper.getHelper(app).getDeviceDao().deleteById("gw1");
    }

    @Test
    public void gatewayTypePicksTheSdk() {
        // Before any setConfig the type reads TYPE_UNKNOWN; once it is set to TYPE_ONVIF,
        // getSdkService(app), called with no explicit type, must give an SdkServiceOnvifImpl, so
        // the SDK choice follows this config.
        assertEquals(GatewayTypeConstants.TYPE_UNKNOWN, gateway.getConfig(GatewayService.GATEWAY_TYPE));
        gateway.setConfig(GatewayService.GATEWAY_TYPE, GatewayTypeConstants.TYPE_ONVIF);
        assertTrue(SdkServiceManager.getInstance().getSdkService(app) instanceof SdkServiceOnvifImpl);
    }
}
