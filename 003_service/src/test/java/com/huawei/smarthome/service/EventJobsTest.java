/*
 * Tests the event service against a cloud: each test seeds cloud state with cloud("PUT", ...) or
 * sends a push through POST /push, then calls service queries and checks the stored tables,
 * EventBus posts or broadcasts. Setup fetches the "Event" service, logs in and sets the home, then
 * subscribes the test instance to the default EventBus so its onEvent handlers collect posts in
 * one shared list. All event JSON is written with single quotes and converted by json(). Since
 * stored rows outlive a test, most checks look events up by id with find.
 */
package com.huawei.smarthome.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.smarthome.service.base.ServiceManager;
import com.huawei.smarthome.service.base.db.DatabaseHelper;
import com.huawei.smarthome.service.base.db.bean.CloudStorageSpace;
import com.huawei.smarthome.service.base.db.bean.Device;
import com.huawei.smarthome.service.base.db.bean.DeviceEvent;
import com.huawei.smarthome.service.base.db.bean.DeviceRecordingEvent;
import com.huawei.smarthome.service.base.db.bean.DeviceRuleEvent;
import com.huawei.smarthome.service.base.db.bean.EventModel;
import com.huawei.smarthome.service.base.db.bean.EveryThingEvent;
import com.huawei.smarthome.service.base.db.bean.NotificationSetting;
import com.huawei.smarthome.service.base.db.bean.RecordingEvent;
import com.huawei.smarthome.service.base.db.bean.RegularEvent;
import com.huawei.smarthome.service.base.db.bean.RuleEvent;
import com.huawei.smarthome.service.base.proxy.ProxyManager;
import com.huawei.smarthome.service.base.proxy.itf.EventServiceProxy;
import com.huawei.smarthome.service.device.itf.DeviceService;
import com.huawei.smarthome.service.event.event.EventCameraRecordStatusChanged;
import com.huawei.smarthome.service.event.event.EventClearEventHistory;
import com.huawei.smarthome.service.event.event.EventPushEverythingEvent;
import com.huawei.smarthome.service.event.itf.EventService;
import com.huawei.smarthome.service.event.util.EventUtil;
import com.huawei.smarthome.service.user.itf.UserService;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The Event jobs: history queries, upkeep and pushed events. */
public class EventJobsTest extends CloudAppTest {
    /**
     * Path prefix for the home's resources; each cloud call appends a resource name such as events
     * or ruleEvents.
     */
    private static final String HOME = "/userApp/homes/7/";
    /**
     * A device event object for device s1; the deleted-device test rewrites its eventType by plain
     * string replacement.
     */
    private static final String SENSOR = "{'eventType':'low power','deviceId':'s1','deviceName':'Door',"
            + "'deviceType':'DoorSensor','serviceId':'Battery','data':'10'}";
    /**
     * Has no braces so it can be spliced into other objects: MANUAL wraps it, and the rule push
     * puts it inside an actionResults entry.
     */
    private static final String CAMERA = "'eventType':'recording','deviceId':'cam1','deviceName':'Cam',"
            + "'deviceType':'Camera','serviceId':'Recording'";
    /**
     * Here data is a JSON string, not an object: "\\'" is a backslash and a quote, which json()
     * turns into \" so the data value becomes the text {"result":"SUCCESS_VIDEO"}.
     */
    private static final String MANUAL = "{" + CAMERA + ",'data':'{\\'result\\':\\'SUCCESS_VIDEO\\'}'}";

    /**
     * The handlers append to this list while the test thread polls it through waitFor, so a
     * copy-on-write list is used for concurrent reads and writes.
     */
    private final List<Object> posted = new CopyOnWriteArrayList<>();
    private EventService events;

    /**
     * The subscription happens only after the service, login and home are set up.
     */
    @Before
    public void register() throws Exception {
        events = ServiceManager.getInstance().getService("Event");
        login();
        home();
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // JUnit makes a new instance per test, so without this every earlier instance would stay
        // subscribed and keep collecting posts.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus picks handlers by the onEvent name and parameter type; both handlers append to one
     * list, so tests can check the order in which the two event kinds were posted.
     */
    public void onEvent(EventPushEverythingEvent event) {
        posted.add(event);
    }

    public void onEvent(EventCameraRecordStatusChanged event) {
        posted.add(event);
    }

    @Test
    public void everythingEventsAreQueriedStoredAndListed() throws Exception {
        // Two events at hours 09 and 10; the next lines expect a result of size 2 and the later e2
        // at index 0 of the stored list.
        cloud("PUT", HOME + "events", json("{'reportData':[" + event("e1", "device", "09", SENSOR) + ","
                + event("e2", "device", "10", SENSOR) + "]}"));
        assertEquals(2, ((List<?>) run(events.queryEverythingEventByHomeId(0, 10))).size());
        assertEquals("e2", events.queryEverythingEventList().get(0).getEventId());
        // A single event is also served on its own path and fetched by id through the proxy; the
        // stored list then counts three.
        cloud("PUT", HOME + "event/e3", json(event("e3", "device", "11", SENSOR)));
        assertEquals("e3", ((EveryThingEvent) run(ProxyManager.getInstance().<EventServiceProxy>getServiceProxy(ProxyManager.EVENT_SERVICE_PROXY)
                .queryEverythingEventByEventId("e3"))).getEventId());
        assertEquals(3, events.queryEverythingEventList().size());
        // The test only waits for some post to arrive; it does not check its type.
        waitFor(() -> !posted.isEmpty());
    }

    @Test
    public void recordingEventsAreQueriedAndStored() throws Exception {
        cloud("PUT", HOME + "recordingEvents", json("{'reportData':[" + event("r1", "manual recording", "09",
                MANUAL) + "]}"));
        run(events.queryRecordEventByHomeId(0, 10));
        assertEquals("Cam", events.queryRecordEventList().get(0).getDeviceName());
    }

    @Test
    public void deviceEventsGoToTheTableOfTheirDisplayType() throws Exception {
        // substring(1) drops the opening brace that event() writes, so displayType joins the same
        // object, e.g. "{'displayType':'alarm'," followed by "'eventId':'a1',...".
        cloud("PUT", HOME + "deviceEvents", json("{'reportData':[{'displayType':'alarm'," + event("a1", "device",
                "09", SENSOR).substring(1) + ",{'displayType':'rule'," + event("a2", "rule", "10",
                "{'actions':[{'deviceId':'cam1'}],'conditions':[{'deviceId':'s1','deviceName':'Door'}]}")
                .substring(1) + "]}"));
        // One query per display type: the alarm row ends up in the device list, while the rule row
        // ends up in the rule list with the name Door taken from its conditions.
        run(events.queryDeviceEventByHomeId("s1", "DoorSensor", "alarm", 0, 10));
        run(events.queryDeviceEventByHomeId("s1", "DoorSensor", "rule", 0, 10));
        assertEquals("a1", events.queryDeviceEventList("s1").get(0).getEventId());
        assertEquals("Door", events.queryRuleDeviceEventList("s1").get(0).getDeviceName());
    }

    @Test
    public void ruleEventsAreQueried() throws Exception {
        cloud("PUT", HOME + "ruleEvents", json("{'reportData':[" + event("u1", "rule", "09",
                "{'actionResults':[{'deviceId':'cam1'}]}") + "]}"));
        List<RegularEvent> found = (List<RegularEvent>) run(events.queryRegularEventByHomeId(0, 10));
        assertEquals(1, found.get(0).getRegularEventEntity().getActionResults().size());
        // The same path is overwritten, now with a named rule that the rule query reads back both
        // from the result and from the store by id.
        cloud("PUT", HOME + "ruleEvents", json("{'reportData':[" + event("q1", "rule", "09",
                "{'name':'Night','actions':[{'deviceId':'cam1'}]}") + "]}"));
        List<RuleEvent> rules = (List<RuleEvent>) run(events.queryRuleEventByHomeId(0, 10));
        assertEquals("Night", rules.get(0).getEventContent().getName());
        assertEquals("Night", events.queryRuleEventById("q1").getEventContent().getName());
    }

    @Test
    public void eventsAreDeletedAtTheCloud() throws Exception {
        cloud("PUT", HOME + "events", json("{'reportData':[" + event("e1", "device", "09", SENSOR) + ","
                + event("e2", "device", "10", SENSOR) + "]}"));
        // Each deletion is checked with a GET on the same path that seeded the events.
        run(events.deleteEvents(Collections.singletonList("e1")));
        assertFalse(cloud("GET", HOME + "events", null).contains("e1"));
        run(events.deleteAllEvents());
        assertFalse(cloud("GET", HOME + "events", null).contains("e2"));
    }

    @Test
    public void storedEventsOfEveryKindAreDeletedById() {
        // Every kind gets id x via model(), so one call with that id must clear all six tables.
        events.createOrUpdate(model(new EveryThingEvent()));
        events.createOrUpdate(model(new RuleEvent()));
        events.createOrUpdate(model(new RecordingEvent()));
        events.createOrUpdate(model(new DeviceEvent()));
        events.createOrUpdate(model(new DeviceRuleEvent()));
        events.createOrUpdate(model(new DeviceRecordingEvent()));
        // Presence is asserted first so the null checks below prove deletion rather than absence.
        assertNotNull(events.queryRuleEventById("x"));
        assertNotNull(find(events.queryRecordDeviceEventList("s1"), "x"));
        events.deleteEventByIds(Collections.singletonList("x"));
        assertNull(find(events.queryEverythingEventList(), "x"));
        assertNull(find(events.queryRuleEventList(), "x"));
        assertNull(find(events.queryRecordEventList(), "x"));
        assertNull(find(events.queryDeviceEventList("s1"), "x"));
        assertNull(find(events.queryRuleDeviceEventList("s1"), "x"));
        assertNull(find(events.queryRecordDeviceEventList("s1"), "x"));
    }

    @Test
    public void clearedHistoryKeepsTheRecordings() {
        events.createOrUpdate(model(new EveryThingEvent()));
        events.createOrUpdate(model(new DeviceEvent()));
        events.createOrUpdate(model(new RecordingEvent()));
        // The checks follow without waitFor, so the clearing must be finished by the time post
        // returns; the recording row must survive it.
        EventBus.getDefault().post(new EventClearEventHistory());
        assertTrue(events.queryEverythingEventList().isEmpty());
        assertTrue(events.queryDeviceEventList("s1").isEmpty());
        assertNotNull(find(events.queryRecordEventList(), "x"));
    }

    @Test
    public void notificationSettingsAreSetQueriedAndDeleted() throws Exception {
        String body = json("{'notificationSettings':[{'triggerType':'device','eventType':'low power',"
                + "'notifyTypes':['PUSH','SMS']}]}");
        // After this call the stored setting keeps notifyTypes as JSON array text.
        run(events.configNotification(body, 2));
        assertEquals("[\"PUSH\",\"SMS\"]", events.queryNotificationSettingList().get(0).getNotifyTypeString());
        events.deleteAllNotificationSettings();
        // The local rows were just deleted, yet after this call with a null body the low power
        // setting is listed again.
        run(events.configNotification(null, 1));
        NotificationSetting setting = events.queryNotificationSettingList().get(0);
        assertEquals("low power", setting.getEventType());
        // After this call the setting is gone both from the local list and from the cloud's
        // notificationSetting resource.
        run(events.configNotification(body, 3));
        assertTrue(events.queryNotificationSettingList().isEmpty());
        assertFalse(cloud("GET", HOME + "notificationSetting", null).contains("low power"));
    }

    @Test
    public void pushedDeviceEventIsStoredAndBroadcast() throws Exception {
        // Collects broadcasts of this action; the pushed event's type is changed to device deleted
        // so that one is sent.
        List<Intent> deleted = broadcasts("com.huawei.smarthome.service.base.proxy.itf.EventServiceProxy"
                + ".EVENT_DEVICE_DELETED");
        push(event("p1", "device", "09", SENSOR.replace("low power", "device deleted")));
        waitFor(() -> !deleted.isEmpty());
        assertNotNull(find(events.queryDeviceEventList("s1"), "p1"));
        assertNotNull(find(events.queryEverythingEventList(), "p1"));
        assertTrue(posted.get(0) instanceof EventPushEverythingEvent);
    }

    @Test
    public void pushedRuleRecordingIsStoredAndSetsTheCameraStatus() throws Exception {
        // Stores device cam1, which the pushed recording names.
        camera();
        // The actionResults entry carries the CAMERA fields with data as an object, whereas MANUAL
        // carries data as escaped text.
        push(event("u1", "rule", "09", "{'name':'Night','actionResults':[{'type':'DEVICE_CMD'," + CAMERA
                + ",'data':{'result':'SUCCESS_VIDEO'}}],'reasons':[{'deviceId':'s1'}]}"));
        // Two posts are expected: the test reads the camera status from index 1, after the first
        // post.
        waitFor(() -> posted.size() == 2);
        assertEquals(EventUtil.RECORD_SUCCESS_RESULT, ((EventCameraRecordStatusChanged) posted.get(1)).getStatus());
        assertEquals("Night", events.queryRuleEventById("u1").getEventContent().getName());
        assertEquals("Cam", find(events.queryRecordEventList(), "u1").getDeviceName());
        assertNotNull(find(events.queryRecordDeviceEventList("cam1"), "u1"));
    }

    @Test
    public void pushedManualRecordingIsStoredAndSetsTheCameraStatus() throws Exception {
        camera();
        push(event("m1", "manual recording", "09", MANUAL));
        waitFor(() -> posted.size() == 2);
        assertEquals(EventUtil.RECORD_SUCCESS_RESULT, ((EventCameraRecordStatusChanged) posted.get(1)).getStatus());
        assertEquals("Cam", find(events.queryRecordEventList(), "m1").getDeviceName());
        assertNotNull(find(events.queryRecordDeviceEventList("cam1"), "m1"));
    }

    @Test
    public void pushedStorageEventStoresTheLevel() throws Exception {
        // A storage row exists before the push, so the level from storageStatus 2 has a row to
        // land in.
        DatabaseHelper.getHelper(app).getCloudStorageSpaceDao().create(new CloudStorageSpace());
        push(event("s1", "storage", "09", "{'storageStatus':2}"));
        waitFor(() -> !posted.isEmpty());
        UserService user = ServiceManager.getInstance().getService("User");
        // The level is checked by polling, because the push is handled after the POST returns.
        waitFor(() -> user.getCloudStorageLocal() != null && user.getCloudStorageLocal().getConsumedLevel() == 2);
    }

    private void push(String event) throws Exception {
        // Wraps the event as a push body whose header category is event.
        cloud("POST", "/push", json("{'header':{'category':'event'},'body':" + event + "}"));
    }

    private void camera() {
        Device camera = new Device();
        camera.setDeviceId("cam1");
        // Only the id is set; the recording tests need nothing more from this device.
        ServiceManager.getInstance().<DeviceService>getService("Device").createOrUpdateDevice(camera);
    }

    /** The stored event of an id (the tables outlive a test), null when none. */
    private static <T extends EventModel> T find(List<T> stored, String id) {
        // Linear scan that returns the first match; an empty list gives null.
        for (T event : stored) {
            if (id.equals(event.getEventId())) {
                return event;
            }
        }
        return null;
    }

    private static <T extends EventModel> T model(T event) {
        // Every model shares id x and trigger type device, so deleteEventByIds can target all
        // kinds with one id.
        event.setEventId("x");
        event.setTriggerType("device");
        // DeviceEvent instances get device s1 so the per-device queries with s1 find them; an
        // EveryThingEvent gets the SENSOR object instead.
        if (event instanceof DeviceEvent) {
            ((DeviceEvent) event).setDeviceId("s1");
        } else if (event instanceof EveryThingEvent) {
            ((EveryThingEvent) event).setEventObject(json(SENSOR));
        }
        return event;
    }

    /** An event as the cloud keeps it, at 2024-01-01 hour:00. */
    private static String event(String id, String triggerType, String hour, String eventObject) {
        // The hour fills the startTime, so "09" gives a time ending in " 09:00:00"; eventObject is
        // spliced in unquoted and must therefore be object text.
        return "{'eventId':'" + id + "','triggerType':'" + triggerType + "','startTime':'2024-01-01 " + hour
                + ":00:00','eventObject':" + eventObject + "}";
    }

    private static String json(String text) {
        // Every single quote is replaced, escaped ones included, so a backslash and quote becomes
        // an escaped double quote.
        return text.replace('\'', '"');
    }
}
