/*
 * Exercises the device service's jobs against the test cloud, whose paths are answered with
 * whatever a test last put there, and checks what each job stores, broadcasts or posts on the
 * EventBus. Each test starts with a gateway gw1 and a camera cam1 queried into home 7; the
 * database rows are dropped after it. Jobs are run to completion with run, while jobs that wait on
 * a cloud push are started with begin and finished by posting the push through push or devicePush.
 * Broadcasts and EventBus events are watched before the step that triggers them, and waitFor
 * covers the work that pushes cause off the test thread.
 */
package com.huawei.smarthome.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.smarthome.service.base.ServiceManager;
import com.huawei.smarthome.service.base.db.DatabaseHelper;
import com.huawei.smarthome.service.base.db.bean.CustomInfo4CarLocation;
import com.huawei.smarthome.service.base.db.bean.Device;
import com.huawei.smarthome.service.base.db.bean.DeviceCapabilityService;
import com.huawei.smarthome.service.base.db.bean.DeviceTypeInfo;
import com.huawei.smarthome.service.base.db.bean.DeviceTypeVersion;
import com.huawei.smarthome.service.base.db.bean.ExtraInfo;
import com.huawei.smarthome.service.base.db.bean.MatrixThirdService;
import com.huawei.smarthome.service.base.db.bean.ServiceCommand;
import com.huawei.smarthome.service.base.frame.asyncoperate.Task;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskError;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskInfoEntity;
import com.huawei.smarthome.service.base.itf.BaseService;
import com.huawei.smarthome.service.base.proxy.ProxyManager;
import com.huawei.smarthome.service.base.proxy.itf.BoundMasterServiceProxy;
import com.huawei.smarthome.service.base.utils.HttpUtil;
import com.huawei.smarthome.service.base.utils.NetSettingManager;
import com.huawei.smarthome.service.boundmaster.bean.BoundMessage;
import com.huawei.smarthome.service.device.bean.DeviceBindResponseEntity;
import com.huawei.smarthome.service.device.bean.IPCTokenEntity;
import com.huawei.smarthome.service.device.bean.LastestDeviceSummayEntity;
import com.huawei.smarthome.service.device.bean.SmartSpeakerBindResponseEntity;
import com.huawei.smarthome.service.device.bean.UdsStorageInfo;
import com.huawei.smarthome.service.device.event.EventAddSensor;
import com.huawei.smarthome.service.device.event.EventCarLocationUpdate;
import com.huawei.smarthome.service.device.event.EventCommandResponse;
import com.huawei.smarthome.service.device.event.EventDeleteSensor;
import com.huawei.smarthome.service.device.event.EventSensorQueryDone;
import com.huawei.smarthome.service.device.event.EventThirdServiceMsg;
import com.huawei.smarthome.service.device.event.EventUpdateScopeSensorPortrait;
import com.huawei.smarthome.service.device.event.EventUpdateSensor;
import com.huawei.smarthome.service.device.itf.DeviceService;
import com.huawei.smarthome.service.device.util.DeviceCommandUtil;
import com.huawei.smarthome.service.device.util.ResKeyUtil;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The Device service's device jobs: lists, lifecycle, commands, catalogue, extras and pushes. */
public class DeviceJobsTest extends CloudAppTest {
    /**
     * The gateway and camera the setup stores; cam1 names gw1 as its gateway, and its Camera
     * service data is a JSON string inside the JSON, so its quotes are escaped twice.
     */
    private static final String GATEWAY = "{\"deviceId\":\"gw1\",\"gatewayId\":\"gw1\",\"nodeType\":\"GATEWAY\","
            + "\"deviceInfo\":{\"name\":\"Hub\",\"deviceType\":\"Gateway\",\"status\":\"ONLINE\"}}";
    private static final String CAMERA = "{\"deviceId\":\"cam1\",\"gatewayId\":\"gw1\",\"nodeType\":\"ENDPOINT\","
            + "\"deviceInfo\":{\"name\":\"Cam\",\"deviceType\":\"Camera\",\"status\":\"ONLINE\"},"
            + "\"services\":[{\"serviceId\":\"Camera\",\"serviceType\":\"Camera\",\"data\":\"{\\\"mode\\\":\\\"ON\\\"}\"}]}";

    /** The EventBus events posted while a test runs. */
    public static class Events {
        /**
         * Handlers may add to this list on other threads while the test thread iterates it in last
         * or in a stream; a copy-on-write list never throws ConcurrentModificationException on
         * that.
         */
        final List<Object> posted = new CopyOnWriteArrayList<>();

        /**
         * EventBus finds subscriber methods named onEvent, and an Object parameter makes this one
         * receive every posted event type.
         */
        public void onEvent(Object event) {
            posted.add(event);
        }

        <T> T last(Class<T> type) {
            // Scans the whole list and keeps the last match, so it returns the most recent event
            // of that type, or null when none was posted.
            T found = null;
            for (Object event : posted) {
                if (type.isInstance(event)) {
                    found = type.cast(event);
                }
            }
            return found;
        }
    }

    private DeviceService device;
    private final Events events = new Events();

    /**
     * Order matters: events are registered before querySensorsByHome runs, so the
     * EventSensorQueryDone it posts is already captured when the first test checks for it.
     */
    @Before
    public void queryDevices() throws Exception {
        device = ServiceManager.getInstance().getService("Device");
        login();
        home();
        EventBus.getDefault().register(events);
        cloud("PUT", "/userApp/devices", "[" + GATEWAY + "," + CAMERA + "]");
        run(device.querySensorsByHome(7));
    }

    /** Leaves no device behind for the next test class. */
    @After
    public void clearDevices() throws Exception {
        EventBus.getDefault().unregister(events);
        // A delete builder with no where clause removes every row of the device table.
        DatabaseHelper.getHelper(app).getDeviceDao().deleteBuilder().delete();
    }

    /**
     * The header and body are pasted in as raw JSON text, so both arguments must already be valid
     * JSON.
     */
    private void push(String header, String body) throws Exception {
        cloud("POST", "/push", "{\"header\":" + header + ",\"body\":" + body + "}");
    }

    private void devicePush(String notifyType, String body) throws Exception {
        push("{\"category\":\"device\",\"notifyType\":\"" + notifyType + "\"}", body);
    }

    /** Starts a task that a push completes later; gives its outcome once it has one. */
    private Object[] begin(TaskInfoEntity entity) {
        // A one-element array lets the anonymous task write its result where the test can poll it:
        // null while pending, Boolean.TRUE on success, or the TaskError on failure.
        final Object[] outcome = new Object[1];
        new Task<Object>(entity, app) {
            @Override
            protected void onSuccess(int statusCode, Object response) {
                outcome[0] = Boolean.TRUE;
            }

            @Override
            protected void onError(int statusCode, TaskError err) {
                outcome[0] = err;
            }
        }.start("test");
        return outcome;
    }

    @Test
    public void querySensorsByHomeStoresTheCloudsDevices() {
        // Both staged devices, gw1 and cam1, come back in the query's event and in the table for
        // home 7.
        assertEquals(2, events.last(EventSensorQueryDone.class).getDeviceList().size());
        assertEquals(2, device.getAllDeviceByHomeId(7).size());
        assertEquals("Cam", device.getDeviceById("cam1").getName());
        assertEquals(1, device.getDeviceListByType("Camera").size());
        assertEquals(1, device.getDeviceCountByType("Gateway"));
        assertEquals(1, device.queryCameraCount());
        assertEquals("cam1", device.getDeviceListAsRuleAction("Camera", "Outlet", "", "", "", "", "", "", "")
                .get(0).getDeviceId());
        assertEquals("gw1", device.getGatewayId());
        assertNull(device.getDirectConnectionCameraId());
        assertTrue(device.isSensorOnline("cam1"));
        assertFalse(device.isGatewayOffline());
        // sensorExistInDB answers with a count, 1 for a stored id and 0 for an unknown one.
        assertEquals(1, device.sensorExistInDB("gw1"));
        assertEquals(0, device.sensorExistInDB("x"));
    }

    @Test
    public void latestMultiSensorIsTheGeneralOne() throws Exception {
        // The new list replaces the setup's devices; of the two MultiSensors only m1 has
        // manufacturer general, and that is the one getLatestMultiSensor picks.
        cloud("PUT", "/userApp/devices", "[{\"deviceId\":\"m1\",\"deviceInfo\":{\"deviceType\":\"MultiSensor\","
                + "\"manufacturerId\":\"general\"}},{\"deviceId\":\"m2\",\"deviceInfo\":{\"deviceType\":\"MultiSensor\","
                + "\"manufacturerId\":\"other\"}}]");
        run(device.querySensorsByHome(7));
        assertEquals("m1", device.getLatestMultiSensor().getDeviceId());
    }

    @Test
    public void querySensorByIdRefreshesTheDevice() throws Exception {
        // The refreshed camera is OFFLINE under a new name, so the stored row and the
        // isSensorOnline answer both change.
        cloud("PUT", "/userApp/devices/cam1", "{\"deviceInfo\":{\"name\":\"Porch\",\"deviceType\":\"Camera\","
                + "\"status\":\"OFFLINE\"}}");
        Device cam = (Device) run(device.querySensorById("cam1", false));
        assertEquals("Porch", cam.getName());
        assertFalse(device.isSensorOnline("cam1"));
        assertEquals(1, events.last(EventUpdateSensor.class).getSource());
    }

    @Test
    public void queryThirdServiceByHomeStoresItsDevices() throws Exception {
        cloud("PUT", "/userApp/thirdservice/recognition/devices/gw1",
                "[{\"deviceId\":\"face1\",\"gatewayId\":\"gw1\",\"deviceInfo\":{\"deviceType\":\"FaceRecognition\"}}]");
        run(device.queryThirdServiceByHome(7));
        assertEquals("FaceRecognition", device.getDeviceById("face1").getType());
    }

    @Test
    public void boundDeviceIsStoredFromItsPush() throws Exception {
        // The broadcast list is set up before the bind starts, so a broadcast sent during the job
        // is not missed.
        List<Intent> done = broadcasts(DeviceService.EVENT_DEVICE_BIND_DONE);
        // The answer says the device is not yet activated, so the job keeps s1 as the binding
        // device and the device is stored only when the bindDevice push reports success.
        cloud("PUT", "/userApp/homes/7/devices/verifycode", "{\"deviceId\":\"s1\",\"activated\":false}");
        assertEquals("s1", ((DeviceBindResponseEntity) run(device.bindDevice("1234", 60))).getDeviceId());
        assertEquals("s1", device.getBindingDeviceId());
        devicePush("bindDevice", "{\"deviceId\":\"s1\",\"resultCode\":\"succeeded\","
                + "\"deviceInfo\":{\"name\":\"Plug\",\"deviceType\":\"Outlet\"}}");
        waitFor(() -> !done.isEmpty());
        assertEquals("Plug", device.getDeviceById("s1").getName());
        // The push names no gateway, yet the stored device carries gw1, the gateway the setup
        // stored.
        assertEquals("gw1", device.getDeviceById("s1").getGatewayId());
    }

    @Test
    public void activatedDeviceIsStored() throws Exception {
        List<Intent> done = broadcasts(DeviceService.EVENT_DEVICE_BIND_DONE);
        // An already activated answer stores the device and sends the bind-done broadcast with no
        // push at all.
        cloud("PUT", "/userApp/devices/obd1/activeStatus", "{\"deviceId\":\"obd1\",\"activated\":true}");
        run(device.getDeviceActiveStatus("obd1", "OnBoardDiagnostics"));
        assertEquals("OnBoardDiagnostics", device.getDeviceById("obd1").getType());
        waitFor(() -> !done.isEmpty());
    }

    @Test
    public void smartSpeakerIsBound() throws Exception {
        cloud("PUT", "/userApp/homes/7/deviceuser", "{\"userId\":12,\"serialNumber\":\"SN1\"}");
        assertEquals(12, ((SmartSpeakerBindResponseEntity) run(device.bindSmartSpeaker("SN1"))).getUserId());
    }

    @Test
    public void discoveryIsTimedAndItsDeviceFound() throws Exception {
        cloud("PUT", "/userApp/devices/gw1/services/Discovery/command",
                "{\"requestId\":\"r\",\"timeStamp\":\"20240102T030405Z\"}");
        TaskInfoEntity entity = device.sendControlCommand("gw1",
                DeviceCommandUtil.getDiscoveryCommand(device.getDeviceCapabilityService("Discovery"), "ZIGBEE"));
        Object[] outcome = begin(entity);
        // The confirm is pushed only once the discovery timestamp is set, so the command has
        // already gone out when the confirm naming its requestId arrives.
        waitFor(() -> device.getDiscoverySuccessTimeStamp() != 0);
        push("{\"category\":\"Confirm\",\"requestId\":\"" + entity.getRequestId() + "\"}", "{}");
        waitFor(() -> outcome[0] != null);
        assertEquals(Boolean.TRUE, outcome[0]);
        cloud("PUT", "/userApp/homes/7/latestDevice", "{\"deviceId\":\"s2\",\"deviceType\":\"Outlet\"}");
        assertEquals("s2", ((LastestDeviceSummayEntity) run(device.queryLastestDiscoveryedSensor())).getDeviceId());
        device.clearDiscoveryTempState();
        assertEquals(0, device.getDiscoverySuccessTimeStamp());
    }

    @Test
    public void deleteDeviceRemovesItAndPosts() throws Exception {
        // The cloud's answer to the delete is staged first; after the job, cam1 is gone from the
        // table and is the first id in the delete event.
        cloud("PUT", "/userApp/homes/7/devices", "[" + CAMERA + "]");
        run(device.deleteDevice("cam1"));
        assertNull(device.getDeviceById("cam1"));
        assertEquals("cam1", events.last(EventDeleteSensor.class).getSensorIdList().get(0));
    }

    @Test
    public void changeDeviceNameIsStoredAndPosted() throws Exception {
        run(device.changeDeviceName("cam1", "Porch"));
        assertEquals("Porch", device.getDeviceById("cam1").getName());
        // The update event can arrive after run returns, so the test polls until an event carries
        // the new name.
        waitFor(() -> events.last(EventUpdateSensor.class) != null
                && "Porch".equals(events.last(EventUpdateSensor.class).getDevice().getName()));
        assertTrue(cloud("GET", "/userApp/homes/7/devices/cam1", null).contains("Porch"));
    }

    @Test
    public void controlCommandIsSentAndConfirmed() throws Exception {
        ServiceCommand command = DeviceCommandUtil.getSwitchCommand(device.getDeviceCapabilityService("Switch"), "ON");
        TaskInfoEntity entity = device.sendControlCommand("cam1", command);
        Object[] outcome = begin(entity);
        // The lambda cannot throw the checked exception of cloud, so it rethrows it as an
        // AssertionError to fail the test.
        waitFor(() -> {
            try {
                return cloud("GET", "/userApp/devices/cam1/services/Switch/command", null) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        String sent = cloud("GET", "/userApp/devices/cam1/services/Switch/command", null);
        // The sent body is the assertion's message, so a failure shows it; the switch command
        // carries method SWITCH, status ON and a timeout of 90.
        assertTrue(sent, sent.contains("\"method\":\"SWITCH\"") && sent.contains("\"status\":\"ON\"")
                && sent.contains("\"timeout\":90"));
        // A messageConfirm push with the task's requestId is what moves the running task to
        // onSuccess.
        push("{\"category\":\"device\",\"notifyType\":\"messageConfirm\",\"requestId\":\"" + entity.getRequestId()
                + "\"}", "{}");
        waitFor(() -> outcome[0] != null);
        assertEquals(Boolean.TRUE, outcome[0]);
    }

    @Test
    public void commandResponsesArePostedAndKept() throws Exception {
        // Both broadcast lists are set up before the three pushes, since each push is handled off
        // the test thread.
        List<Intent> captured = broadcasts("com.huawei.smarthome.service.device.itf.DeviceService.CAPTURE_IMAGE_DONE");
        List<Intent> recorded = broadcasts("com.huawei.smarthome.service.device.itf.DeviceService.RECORD_VIDEO_DONE");
        cloud("POST", "/push", "{\"header\":{\"category\":\"device\",\"notifyType\":\"commandRsp\",\"deviceId\":\"cam1\","
                + "\"serviceType\":\"Camera\"},\"body\":{\"result\":\"SUCCESS_IMAGE\",\"firstFrameUrl\":\"/uds/cam1.jpg\"}}");
        cloud("POST", "/push", "{\"header\":{\"category\":\"device\",\"notifyType\":\"commandRsp\",\"deviceId\":\"cam1\","
                + "\"serviceType\":\"Camera\"},\"body\":{\"result\":\"SUCCESS\"}}");
        cloud("POST", "/push", "{\"header\":{\"category\":\"device\",\"notifyType\":\"commandRsp\",\"deviceId\":\"gw1\","
                + "\"serviceType\":\"Check\"},\"body\":{\"result\":\"SUCCEED\"}}");
        // Of the three pushes exactly two post an EventCommandResponse, and the last one posted is
        // the Check response for gw1.
        waitFor(() -> !captured.isEmpty() && !recorded.isEmpty()
                && events.posted.stream().filter(e -> e instanceof EventCommandResponse).count() == 2);
        BaseService base = ServiceManager.getInstance().getService("Base");
        assertEquals("https://uds/cam1.jpg", base.getFileRecord(1, "cam1").getPath());
        assertEquals("Check", events.last(EventCommandResponse.class).getResponse().getHeader().getServiceType());
    }

    @Test
    public void capabilitiesComeFromTheCloudAndTheAsset() throws Exception {
        // The cloud names only the service types; Motion is added to cam1, while the Camera data
        // "mode":"ON" from the setup stays in place.
        cloud("PUT", "/userApp/homes/7/deviceCapabilities", "{\"deviceCapabilities\":[{\"deviceId\":\"cam1\","
                + "\"serviceCapabilities\":[{\"serviceType\":\"Camera\"},{\"serviceType\":\"Motion\"}]}]}");
        run(device.queryDeviceCapabilityService("cam1"));
        assertNotNull(device.getDeviceById("cam1").getService("Motion"));
        assertEquals("ON", device.getDeviceById("cam1").getService("Camera").getDataValue("mode"));
        DeviceCapabilityService camera = device.getDeviceCapabilityService("Camera");
        // The capture command's file name is built from the device id: cam1 gives
        // latest_snapshot_cam1.jpg.
        assertEquals("latest_snapshot_cam1.jpg",
                DeviceCommandUtil.getImageCaptureCommand("cam1", camera).getPara("fileName").getValue());
        // The Motion properties are not in the cloud's answer, which names only service types, so
        // they come from capability definitions held by the app.
        assertEquals("startTime", device.getDeviceCapabilityService("Motion").getProperties().get(0).getPropertyName());
    }

    @Test
    public void deviceCatalogueIsStored() throws Exception {
        // modelChanges is a JSON string inside the JSON; its one change, Outlet model P1, is
        // stored with the version answer.
        cloud("PUT", "/userApp/profile/version", "{\"version\":3,\"preVersion\":2,"
                + "\"modelChanges\":\"[{\\\"deviceType\\\":\\\"Outlet\\\",\\\"model\\\":\\\"P1\\\"}]\"}");
        assertEquals(3, ((DeviceTypeVersion) run(device.queryDeviceTypesVersion())).getVersion());
        assertEquals("P1", device.queryDeviceModelChangeListFromDb().get(0).getModel());
        cloud("PUT", "/userApp/profile/deviceTypes", "{\"deviceTypes\":[{\"deviceType\":\"Outlet\",\"version\":4}]}");
        run(device.queryAllDeviceTypes());
        assertEquals(4, device.queryDeviceTypeFromDb("Outlet").getVersion());
        // After queryAllDeviceTypes, the stored catalogue's local version is the cloud version 3
        // fetched before it.
        assertEquals(3, device.queryDeviceTypesVersionFromDb().getLocalVersion());
        cloud("PUT", "/userApp/deviceType", "{\"deviceTypes\":[{\"deviceType\":\"Camera\"}]}");
        assertEquals("Camera", ((List<DeviceTypeInfo>) run(device.querySupportDeviceTypes())).get(0).getDeviceType());
        cloud("PUT", "/userApp/profile/deviceModels", "{\"deviceModels\":[{\"deviceType\":\"Outlet\","
                + "\"manufacturerId\":\"m1\",\"model\":\"P1\"}]}");
        run(device.queryDeviceModels("Outlet"));
        assertEquals("P1", device.queryDeviceModelFromDb("Outlet", "m1", "P1").getModel());
        // Fetching the Outlet models moves that type's local version to 4, the version its
        // catalogue entry gave.
        assertEquals(4, device.queryDeviceTypeFromDb("Outlet").getLocalVersion());
        cloud("PUT", "/userApp/profile/deviceIcons", "{\"icon\":\"outlet.png\"}");
        assertEquals("outlet.png", run(device.getDeviceTypeIcon("Outlet")));
        // the resource key of the rule conditions' temperature events
        assertEquals("multisensor_temper_less", ResKeyUtil.getResKeyByType(34));
    }

    @Test
    public void cameraTokenAndCloudStorageAreFetched() throws Exception {
        cloud("PUT", "/matrix/45", "{\"accessToken\":\"t1\",\"expiresIn\":3600}");
        assertEquals("t1", ((IPCTokenEntity) run(device.ipcGetAccessToken("gw1"))).getAccessToken());
        // The token staged at this path is still what a read of it returns after the job.
        assertTrue(cloud("GET", "/matrix/45", null).contains("t1"));
        // Watched before the storage query, which sends this broadcast when the storage level
        // changes.
        List<Intent> levels = broadcasts(
                "com.huawei.smarthome.service.base.proxy.itf.EventServiceProxy.EVENT_CLOUD_STORAGE_LEVEL_CHANGED");
        cloud("PUT", "/userApp/enduser/storage", "{\"quotaByte\":\"1000\",\"spaceSizeByte\":\"950\"}");
        // A quota of 1000 bytes with 950 in use gives consumed level 2, the same number the
        // broadcast below carries as extraData.
        assertEquals(2, ((UdsStorageInfo) run(device.queryUdsStorage())).getConsumedLevel());
        BaseService base = ServiceManager.getInstance().getService("Base");
        assertTrue(base.queryUserConfigByType("UDS_STORAGE_INFO").getValue().contains("950"));
        waitFor(() -> !levels.isEmpty());
        assertEquals(2, levels.get(0).getIntExtra("extraData", -1));
    }

    @Test
    public void carLocationIsKeptWithTheDevice() throws Exception {
        cloud("PUT", "/userApp/devices/cam1/location", "{\"latitude\":48.85,\"longitude\":2.35}");
        run(device.queryCarLocation("cam1"));
        CustomInfo4CarLocation location = device.queryCarLocationFromDb("cam1");
        // A delta of 0 asks for the exact latitude the cloud gave.
        assertEquals(48.85, location.getLatitude(), 0);
        assertEquals("cam1", events.last(EventCarLocationUpdate.class).getDevice().getDeviceId());
    }

    @Test
    public void devicePushesUpdateTheDevices() throws Exception {
        // Six pushes in order: add s3, rename it, change its data, change its service, change
        // cam1's extra info, then delete gw1.
        devicePush("deviceAdded", "{\"deviceId\":\"s3\",\"gatewayId\":\"gw1\",\"deviceInfo\":{\"name\":\"Door\","
                + "\"deviceType\":\"DoorWindow\",\"status\":\"ONLINE\"}}");
        devicePush("deviceInfoChanged", "{\"deviceId\":\"s3\",\"deviceInfo\":{\"name\":\"Back door\"}}");
        devicePush("deviceDataChanged", "{\"deviceId\":\"s3\",\"service\":{\"serviceId\":\"DoorWindow\","
                + "\"serviceType\":\"DoorWindow\",\"data\":\"{\\\"status\\\":\\\"OPEN\\\"}\"}}");
        devicePush("serviceInfoChanged", "{\"deviceId\":\"s3\",\"serviceType\":\"DoorWindow\",\"serviceInfo\":{}}");
        devicePush("deviceExtraInfoChanged", "{\"deviceId\":\"cam1\",\"serviceType\":\"Camera\",\"picAddr\":\"p.jpg\"}");
        devicePush("deviceDeleted", "{\"deviceId\":\"gw1\"}");
        // Only the last push's event is awaited, so the checks that follow rely on the pushes
        // being handled in the order they were sent.
        waitFor(() -> events.last(EventDeleteSensor.class) != null);
        assertNull(device.getDeviceById("gw1"));
        Device door = device.getDeviceById("s3");
        assertEquals("Back door", door.getName());
        // The data field is a JSON string inside the JSON, read back from the stored service as
        // status OPEN.
        assertEquals("OPEN", door.getService("DoorWindow").getDataValue("status"));
        assertEquals("s3", events.last(EventAddSensor.class).getDevice().getDeviceId());
        assertEquals("p.jpg", device.getDeviceById("cam1").getExtraInfo(ExtraInfo.class).getPicAddr());
        assertEquals("cam1", events.last(EventUpdateScopeSensorPortrait.class).getDevice().getDeviceId());
        assertEquals("gw1", events.last(EventDeleteSensor.class).getSensorIdList().get(0));
    }

    @Test
    public void failedDeletePushIsRecordedAsAnError() throws Exception {
        BoundMasterServiceProxy messages = ProxyManager.getInstance().getServiceProxy(ProxyManager.BOUND_MASTER_PROXY);
        // Renaming the device table makes the delete fail inside the push handler; the finally
        // block renames it back so clearDevices and later tests find the table.
        SQLiteDatabase db = DatabaseHelper.getHelper(app).getWritableDatabase();
        db.execSQL("ALTER TABLE t_device RENAME TO t_device_off");
        try {
            devicePush("deviceDeleted", "{\"deviceId\":\"gw1\"}");
            // The failure is polled for because the push is handled off the test thread; it ends
            // up as a bound-master message with this reason.
            waitFor(() -> messages.queryForAll().stream().anyMatch(m -> "Delete device failed".equals(m.getReason())));
        } finally {
            db.execSQL("ALTER TABLE t_device_off RENAME TO t_device");
        }
        // The first page of one error is the message the failed delete left, with its operator set
        // to Device delete.
        BoundMessage message = messages.queryErrorByPage(0, 1).get(0);
        assertEquals("Delete device failed", message.getReason());
        assertEquals("Device delete", message.getOperator());
    }

    @Test
    public void videoCallResultIsSent() throws Exception {
        run(device.videoCallResult(7, 12, "cam1", "accept"));
        // The cloud keeps the body the job sent, so the recorded result must carry the accept
        // answer.
        assertTrue(cloud("GET", "/userApp/video/result", null).contains("\"result\":\"accept\""));
    }

    @Test
    public void resourcePackageIsDownloaded() throws Exception {
        // An in-memory zip with one entry of a few arbitrary bytes; the test only checks that the
        // file arrives byte for byte.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("icon.png"));
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 0, (byte) 0xff});
        }
        // The zip is raw bytes, so it is written straight to the cloud's plain HTTP port rather
        // than through cloud.
        HttpURLConnection put = (HttpURLConnection) new URL("http://127.0.0.1:" + cloud.getPort()
                + "/userApp/profile/deviceResPackage").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(zip.toByteArray());
        assertEquals(200, put.getResponseCode());
        // the job forces https: the base path names the cloud's HTTPS port, whose certificate is trusted
        String basePath = NetSettingManager.getInstance().getBasePath();
        SSLSocketFactory sockets = HttpsURLConnection.getDefaultSSLSocketFactory();
        NetSettingManager.getInstance().setBasePath("http://127.0.0.1:" + cloud.startTls());
        HttpsURLConnection.setDefaultSSLSocketFactory(cloud.getTls().getSocketFactory());
        File dest = new File(app.getCacheDir(), "P1.zip");
        // -1 marks no answer yet; the listener writes 200 on success or the error code on failure.
        int[] done = {-1};
        try {
            device.getDeviceResourcePackage(ACCOUNT, "m1", "P1", dest.getPath(), new HttpUtil.HttpListener() {
                public void onStart() {
                }

                public void onProgress(int progress) {
                }

                public void onSuccess() {
                    done[0] = 200;
                }

                public void onFailed(int errCode) {
                    done[0] = errCode;
                }
            });
            waitFor(() -> done[0] != -1);
        } finally {
            NetSettingManager.getInstance().setBasePath(basePath);
            HttpsURLConnection.setDefaultSSLSocketFactory(sockets);
        }
        assertEquals(200, done[0]);
        // The downloaded file must equal the uploaded zip exactly.
        assertArrayEquals(zip.toByteArray(), Files.readAllBytes(dest.toPath()));
    }

    @Test
    public void recognitionMessageIsPosted() throws Exception {
        // The timestamp in the header becomes the third-party message's time.
        push("{\"category\":\"device\",\"notifyType\":\"deviceDataChanged\",\"timestamp\":\"20240102T030405Z\"}",
                "{\"deviceId\":\"face1\",\"serviceId\":\"FaceRecognition\",\"data\":\"{}\"}");
        waitFor(() -> events.last(EventThirdServiceMsg.class) != null);
        MatrixThirdService face = events.last(EventThirdServiceMsg.class).getThirdService();
        assertEquals("face1", face.getDeviceId());
        assertEquals("FaceRecognition", face.getServiceId());
        assertEquals("20240102T030405Z", face.getTime());
        // face1 is not a stored device here, so the data change is posted as a third-party message
        // and leaves the device table alone.
        assertNull(device.getDeviceById("face1"));
    }

    @Test
    public void malformedAnswerFailsTheTask() throws Exception {
        // An answer that is not JSON cannot be parsed, so the job fails and runFailing returns a
        // non-null error.
        cloud("PUT", "/userApp/homes/7/latestDevice", "not json");
        assertNotNull(runFailing(device.queryLastestDiscoveryedSensor()));
    }
}
