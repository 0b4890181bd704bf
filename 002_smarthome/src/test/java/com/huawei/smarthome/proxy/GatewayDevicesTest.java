/*
 * Drives the gateway's device features end to end. Each test starts the platform with the driver
 * jar, plugs the dongle in and lets devices join through platform commands. It then sends
 * ProxyService messages as JSON and checks three things: the replies, the lines the platform
 * printed, and the requests the cloud server logged. The helpers build on one another: send wraps
 * a command name and extra members into a message, listed turns a getSmartDeviceList reply into a
 * sorted set of serial numbers, and joined polls listed to wait for each join. A test that
 * restarts the platform reuses one storage folder, so data written before the stop can be read
 * back.
 */
package com.huawei.smarthome.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * The gateway's device jobs through the bundle as the platform stand-in starts it in Felix, with the
 * example driver bundle, the dongle stand-in plugged in on the platform's input and the cloud
 * stand-in on 127.0.0.1:9000.
 */
public class GatewayDevicesTest extends GatewayPlatformTest {
    /**
     * Left open after propertyValue's opening quote: callers append the level and then "} to close
     * both the string and the parameter object, so level 1 ends as "propertyValue":"1"}.
     */
    private static final String SIREN = "{\"capability\":{\"type\":\"NUMERIC_CONTROLLER\"},\"actionName\":\"setProperty\","
            + "\"propertyName\":\"Value\",\"propertyValue\":\"";

    /**
     * Adds the gateway.driver setting, taken from the driver.jar system property, so the example
     * driver bundle starts along with the proxy bundle.
     */
    private void start(File storage) throws Exception {
        start(storage, "gateway.driver", System.getProperty("driver.jar"));
    }

    /**
     * members is pasted right after the closing quote of CmdType, so it must start with a comma
     * when it is not empty; an empty string yields a message holding CmdType alone.
     */
    private JSONObject send(String command, String members) throws Exception {
        return send("{\"CmdType\":\"ProxyService." + command + "\"" + members + "}");
    }

    /** The serial numbers getSmartDeviceList answers. */
    private TreeSet<String> listed(String members) throws Exception {
        // A TreeSet sorts the serial numbers, so comparisons ignore the reply's order and first()
        // gives the lowest in string order.
        TreeSet<String> sns = new TreeSet<String>();
        JSONArray list = send("getSmartDeviceList", members).getJSONArray("smartDeviceList");
        for (int i = 0; i < list.length(); i++) {
            sns.add(list.getJSONObject(i).getString("sn"));
        }
        return sns;
    }

    /** Plugs the dongle in and lets the devices (sn, kind, ...) join; answers the dongle's sn. */
    private String joined(String... devices) throws Exception {
        platform.command("insert");
        // Waits for exactly one listed entry before opening the network, which assumes nothing was
        // listed before the insert.
        waitFor(() -> listed("").size() == 1);
        // Status "0" means the switch was accepted; checking it here fails the test at once
        // instead of as a timeout later.
        assertEquals("0", send("setJoinNetworkSwitch", ",\"switch\":\"on\"").getString("Status"));
        // devices holds pairs of serial number and kind, so the loop steps by two; an odd count
        // would read past the end of the array.
        for (int i = 0; i < devices.length; i += 2) {
            platform.command("join " + devices[i] + " " + devices[i + 1]);
        }
        // Expects the dongle plus one device per pair; for example, four arguments give 1 + 4 / 2
        // = 3 listed serial numbers.
        waitFor(() -> listed("").size() == 1 + devices.length / 2);
        // Returns the lowest serial number in string order, which callers treat as the dongle's.
        return listed("").first();
    }

    @Test
    public void devicesJoinThroughTheDongleAndTakeActions() throws Exception {
        start(dir.newFolder());
        String dongle = joined("S1", "ContactSensor", "W1", "WarningDevice");
        assertEquals(new TreeSet<String>(List.of(dongle, "S1", "W1")), listed(""));
        // A filter entry holding an sn narrows the list to that one device.
        assertEquals(Set.of("S1"), listed(",\"filter\":[{\"sn\":\"S1\"}]"));

        // SIREN plus 1"} asks W1 for level 1; the printed dongle line then shows that the action
        // reached the driver.
        assertEquals("0", send("executeDeviceAction", ",\"device\":\"W1\",\"parameter\":" + SIREN + "1\"}")
                .getString("Status"));
        assertTrue(printed("dongle: W1 level 1"));
        JSONObject siren = send("getSmartDeviceList", ",\"filter\":[{\"sn\":\"W1\"}]").getJSONArray("smartDeviceList")
                .getJSONObject(0);
        // The listed device's properties reflect the action just taken: Value now holds 1.
        assertTrue(siren.toString().contains("\"name\":\"Value\",\"value\":\"1\""));
        // An unknown serial number is refused with FailReason DeviceDoesNotExists.
        assertEquals("DeviceDoesNotExists", send("executeDeviceAction", ",\"device\":\"X9\",\"parameter\":" + SIREN
                + "1\"}").getString("FailReason"));
    }

    @Test
    public void sensorAlarmInAnArmedModeSoundsTheSirensAndSendsTheSms() throws Exception {
        // Gives the cloud the devices' names, so the SMS parameters can carry the sensor's name,
        // front door.
        cloud("POST", "smartdevice", "[{\"type\":\"WarningDevice\",\"sn\":\"W1\",\"name\":\"hall siren\"},"
                + "{\"type\":\"ContactSensor\",\"sn\":\"S1\",\"name\":\"front door\"}]");
        start(dir.newFolder());
        send("setCurrentMode", ",\"mode\":\"away\"");
        // The away mode's action list activates W1 and its phone list receives the SMS; both are
        // set before the devices join.
        send("setModeDetail", ",\"content\":{\"mode\":\"away\",\"detail\":{\"eventList\":[],"
                + "\"actionList\":[{\"deviceSN\":\"W1\",\"state\":\"activated\"}],\"phoneNumList\":[\"13800000000\"]}}");
        joined("S1", "ContactSensor", "W1", "WarningDevice");

        platform.command("alarm S1");
        // The alarm is handled in the background, so the test polls until the siren sounds and the
        // cloud holds an SMS; cloud returns null while sms/send answers with a status of 300 or
        // more.
        waitFor(() -> printed("dongle: W1 level 1") && cloud("GET", "sms/send", null) != null);
        JSONObject sms = new JSONArray(cloud("GET", "sms/send", null)).getJSONObject(0);
        assertEquals("13800000000", sms.getString("phoneNums"));
        assertTrue(sms.getString("params").contains("front door"));
        assertTrue(printed("\"sn\":\"S1\",\"eventType\":\"alarm\""));
        assertTrue(printed("event SmartHome.DeviceAlarmActivated {\"AlarmName\":\"ALARM_DOOR_OPEN\""));
        // the token and client id go in the body, not in the URL
        assertTrue(requested("POST /rest/smartgateway/1.0/smartdevice/query -> 200")
                && requested("POST /rest/smartgateway/1.0/sms/send?symbolicName="));
    }

    @Test
    public void pullingTheDongleRemovesItsDevices() throws Exception {
        start(dir.newFolder());
        String dongle = joined("S1", "ContactSensor");
        // Pulling the dongle must remove every device that joined through it, as well as the
        // dongle itself, each announced by a DeviceRemoved event.
        platform.command("pull");
        waitFor(() -> listed("").isEmpty());
        assertTrue(printed("event SmartHome.DeviceRemoved {\"sn\":\"S1\"}"));
        assertTrue(printed("event SmartHome.DeviceRemoved {\"sn\":\"" + dongle + "\"}"));
    }

    /**
     * Builds the name, conditions and actions members of a scene whose single action sets W1 to
     * the given level, so the printed level tells which scene ran.
     */
    private static String scene(String name, String condition, String value) {
        return ",\"name\":\"" + name + "\",\"conditions\":[" + condition + "],\"actions\":[{\"device\":\"W1\","
                + "\"parameter\":" + SIREN + value + "\"}}]";
    }

    @Test
    public void sceneCommandsKeepTheScenesAcrossARestart() throws Exception {
        File storage = dir.newFolder();
        start(storage);
        joined("W1", "WarningDevice");
        // createScene answers the new scene's id, which the later modify, execute and delete
        // commands name.
        String id = send("createScene", scene("night", "{\"time\":\"03:00\"}", "2")).getString("sceneId");
        String other = send("createScene", scene("day", "{\"time\":\"15:00\"}", "2")).getString("sceneId");
        // modifyScene replaces the name, the time and the level, so executing the scene afterwards
        // must print level 3, not 2.
        assertEquals("0", send("modifyScene", ",\"sceneId\":\"" + id + "\"" + scene("late night", "{\"time\":\"04:00\"}",
                "3")).getString("Status"));
        assertEquals("0", send("executeScene", ",\"sceneId\":\"" + id + "\"").getString("Status"));
        assertTrue(printed("dongle: W1 level 3"));
        assertEquals("0", send("deleteScene", ",\"sceneId\":\"" + other + "\"").getString("Status"));
        // A scene with no conditions or actions is refused with Status 1 and FailReason
        // InvalideRequestData.
        JSONObject malformed = send("createScene", ",\"name\":\"none\"");
        assertEquals("1", malformed.getString("Status"));
        assertEquals("InvalideRequestData", malformed.getString("FailReason"));

        // Restarting on the same storage folder shows what was written to disk: only the modified
        // scene is left, with its new name and time.
        platform.stop();
        start(storage);
        JSONArray scenes = send("getSceneList", "").getJSONArray("sceneList");
        assertEquals(1, scenes.length());
        assertEquals("late night", scenes.getJSONObject(0).getString("name"));
        assertEquals("04:00", scenes.getJSONObject(0).getJSONArray("conditions").getJSONObject(0).getString("time"));
    }

    @Test
    public void scenesRunOnTheSensorsEventAndAtTheirTime() throws Exception {
        start(dir.newFolder());
        // This scene runs when S1 reports AlarmState Alarm; it is created before either device
        // joins.
        send("createScene", scene("door", "{\"device\":\"S1\",\"event\":{\"type\":\"ALARM_SENSOR\",\"properties\":"
                + "[{\"name\":\"AlarmState\",\"value\":\"Alarm\"}]}}", "4"));
        joined("S1", "ContactSensor", "W1", "WarningDevice");
        platform.command("alarm S1");
        waitFor(() -> printed("dongle: W1 level 4"));

        // Skips the last seconds of a minute so the next minute is still ahead when the scene is
        // created; for example, at 10:15:58 the loop waits until 10:16:00, and the scene is set
        // for 10:17.
        while (LocalTime.now().getSecond() > 57) {
            Thread.sleep(500);
        }
        String next = LocalTime.now().plusMinutes(1).format(DateTimeFormatter.ofPattern("HH:mm"));
        send("createScene", scene("timed", "{\"time\":\"" + next + "\"}", "5"));
        // The 65-second wait covers the full minute until the scheduled time.
        waitFor(65, () -> printed("dongle: W1 level 5"));
    }

    @Test
    public void sequenceControllerSendsACommandWithoutWaitingForItsAnswer() throws Exception {
        start(dir.newFolder());
        Bundle proxy = platform.getProxyBundle();
        // Loaded through the proxy bundle, so the proxies implement the bundle's copies of the
        // interfaces, the ones the controller's constructor takes.
        Class<?> executor = proxy.loadClass("com.huawei.smarthome.proxy.driver.sequence.CommandExecutor");
        Class<?> processor = proxy.loadClass("com.huawei.smarthome.proxy.driver.sequence.ReportProcessor");
        List<Object> sent = new ArrayList<Object>();
        // The executor proxy only records each command it is handed and never answers it.
        Object controller = proxy.loadClass("com.huawei.smarthome.proxy.driver.sequence.SequenceController")
                .getConstructor(executor).newInstance(Proxy.newProxyInstance(executor.getClassLoader(),
                        new Class<?>[] {executor}, (self, method, args) -> sent.add(args[0])));
        // The processor accepts only pong. hashCode has no arguments, so args is null and must not
        // be indexed; it gets 0 instead.
        call(controller, "execute", "ping", Proxy.newProxyInstance(processor.getClassLoader(), new Class<?>[] {processor},
                (self, method, args) -> method.getName().equals("hashCode") ? 0 : "pong".equals(args[0])));
        // execute has already returned with ping sent and no report yet; the later report of pong
        // is matched, and report answers true.
        assertEquals(List.of("ping"), sent);
        assertTrue((Boolean) call(controller, "report", "pong"));
    }

    @Test
    public void speedupServiceStartsQueriesAndStopsThroughTheCloud() throws Exception {
        start(dir.newFolder());
        // looked up as the proxy bundle sees it: the test's class path holds other copies of its classes
        BundleContext context = platform.getProxyBundle().getBundleContext();
        // call finds methods by name and arity, so the service object needs no cast to the
        // bundle's interface.
        Object speedup = context.getService(context.getServiceReference(
                "com.huawei.smarthome.proxy.service.BroadbandSpeedupService"));
        // Starting 100M for svc1 answers 0 and leaves the speed on the cloud, where speedup/svc1
        // reads it back.
        assertEquals(0, call(speedup, "startSpeedup", "svc1", "100M", "game", 60L));
        assertEquals("100M", new JSONObject(cloud("GET", "speedup/svc1", null)).getString("speed"));
        JSONObject info = new JSONObject(call(speedup, "querySpeedInfo", "svc1").toString());
        assertEquals("svc1", info.getJSONArray("data").getJSONObject(0).getString("servicecode"));
        assertEquals(0, call(speedup, "stopSpeedup", "svc1", "game"));
        // After the stop the cloud's record holds oper_type 1, while the start request was sent
        // with oper_type=0.
        assertEquals("1", new JSONObject(cloud("GET", "speedup/svc1", null)).getString("oper_type"));
        // Matches the request lines the cloud server printed; query_service carries the service
        // code in its query string.
        assertTrue(requested("POST /rest/smartgateway/1.0/speedup/use?oper_type=0&")
                && requested("POST /rest/smartgateway/1.0/speedup/query_service?serviceCodeList=svc1 -> 200"));
    }
}
