/*
 * Checks the proxy bundle's jobs one at a time through the platform. Bundle classes are loaded
 * through the proxy bundle and driven by reflection with the inherited call helper, because the
 * test's class path holds separate copies of those classes that would not match the bundle's
 * types. Services are taken from the system bundle's context, and files are read from the proxy
 * bundle's data area. Several tests stop the platform and start it again to see what survives,
 * either on the same storage folder or on a new one.
 */
package com.huawei.smarthome.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.smartgateway.platform.Platform;
import com.huawei.speedup.register.impl.BunRegister;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.logging.Handler;
import java.util.logging.Logger;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.osgi.framework.BundleContext;

/**
 * The gateway proxy bundle's jobs, each through the bundle as the platform stand-in starts it in
 * Felix, with the cloud stand-in on 127.0.0.1:9000.
 */
public class GatewayJobsTest extends GatewayPlatformTest {
    private Class<?> bundleClass(String name) throws Exception {
        // Returns the bundle's own copy of the class, the one its objects are instances of, so
        // reflective lookups match.
        return platform.getProxyBundle().loadClass(name);
    }

    /** A service of the bundle, through the system bundle, which sees the class path's copies of its classes. */
    private Object service(String name) throws Exception {
        BundleContext context = platform.getContext();
        // Takes the first reference of any that match; getAllServiceReferences returns null when
        // none match, so a missing service fails here.
        return context.getService(context.getAllServiceReferences(name, null)[0]);
    }

    private File dataFile(String name) {
        return platform.getProxyBundle().getBundleContext().getDataFile(name);
    }

    private static String read(File file) throws Exception {
        // A missing file reads as an empty string, so polling conditions can run before the file
        // is written.
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    @Test
    public void startComputesTokenAndClientIdAndStopUndoesIt() throws Exception {
        start(dir.newFolder());
        Class<?> activator = bundleClass("com.huawei.smarthome.proxy.impl.Activator");
        String mac = BunRegister.getInstance().getMAC();
        byte[] challenge = BunRegister.getInstance().getChallengeCode().getBytes();
        // Recomputes the token independently: PBKDF2 with HMAC-SHA1 over the MAC followed by the
        // proxy name, salted with the challenge bytes, with 5000 iterations and a 256-bit key.
        byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(
                new PBEKeySpec((mac + Platform.PROXY).toCharArray(), challenge, 5000, 256)).getEncoded();
        // The expected token is the challenge in uppercase hex, padded to two digits per byte,
        // followed by the 32-byte hash padded to 64 digits; a 16-byte challenge, for example,
        // gives the format %032X%064X.
        assertEquals(String.format("%0" + challenge.length * 2 + "X%064X", new BigInteger(1, challenge),
                new BigInteger(1, hash)), call(activator, "getToken"));
        // The client id is the MAC and the proxy name joined by an underscore.
        assertEquals(mac + "_" + Platform.PROXY, call(activator, "getClientId"));
        // Kept so that, after the stop, the test can check the scheduled pool was shut down.
        ExecutorService pool = (ExecutorService) service("java.util.concurrent.ScheduledExecutorService");

        // Stopping must shut the pool down, leave no service registered (OSGi answers null for
        // none) and remove the upload handler from the log's logger.
        platform.getProxyBundle().stop();
        assertTrue(pool.isShutdown());
        assertNull(platform.getProxyBundle().getRegisteredServices());
        for (Handler handler : Logger.getLogger("/default/SmartHomeProxy.log").getHandlers()) {
            assertFalse(handler.toString().endsWith("UploadHandler"));
        }
        // started again in the same framework, it takes messages again
        platform.getProxyBundle().start();
        // A restart in the same framework must register the message handling again, so a plain
        // query succeeds.
        assertEquals("0", send("{\"CmdType\":\"ProxyService.getCurrentMode\"}").getString("Status"));
    }

    @Test
    public void logRecordsAreUploadedUpToTheGatewayLevel() throws Exception {
        // gateway.loglevel 3 is the upload cut-off: the start's INFO record goes out as level 3,
        // while nothing at level 4 or DEBUG is printed.
        start(dir.newFolder(), "gateway.loglevel", "3");
        assertTrue(printed("log 3 ") && printed("[INFO] <com.huawei.smarthome.proxy.impl.Activator> : Plugin started."));
        assertFalse(printed("log 4 ") || printed("[DEBUG]"));
    }

    /** Logs through the API's and the proxy's log, as a driver bundle does, before and after a new standard output. */
    @Test
    public void consoleLogKeepsApostrophesAndLeavesTheStreamsItSwitchesFromOpen() throws Exception {
        // Keeps the real streams so the finally block can restore them, whatever fails.
        PrintStream err = System.err;
        PrintStream out = System.out;
        PrintStream before = new PrintStream(new ByteArrayOutputStream(), true);
        ByteArrayOutputStream after = new ByteArrayOutputStream();
        // Maps each log object to its i(String, Object...) method, found on the factory's return
        // type so the call binds to the bundle's copy; the LinkedHashMap keeps the API's factory
        // first.
        Map<Object, Method> logs = new LinkedHashMap<Object, Method>();
        // Standard error is swapped before start, so the loggers see this stream; the check at the
        // end shows whether logging closed it.
        System.setErr(before);
        try {
            start(dir.newFolder());
            for (String factory : List.of("com.huawei.smarthome.log.LogServiceFactory",
                    "com.huawei.smarthome.proxy.log.LogServiceFactory")) {
                Method get = bundleClass(factory).getMethod("getLogService", String.class);
                logs.put(get.invoke(null, "driver"), get.getReturnType().getMethod("i", String.class, Object[].class));
            }
            // Standard output is replaced only after both logs exist, so their lines reach after
            // only if the logs follow the current stream rather than one captured at creation.
            System.setOut(new PrintStream(after, true));
            for (Map.Entry<Object, Method> log : logs.entrySet()) {
                // The arguments go as one Object[], matching the varargs parameter of i, so invoke
                // passes exactly two arguments.
                log.getValue().invoke(log.getKey(), "it's {} o'clock", new Object[] {5});
            }
        } finally {
            System.setErr(err);
            System.setOut(out);
        }
        // Printing to a closed PrintStream sets its error flag, so this shows whether logging
        // closed the stream it switched away from.
        before.print(' ');
        assertFalse(before.checkError());
        // Counts matches by splitting and subtracting one, with limit -1 so a match at the very
        // end still counts; two logs give three pieces, that is 2. The apostrophes must survive
        // the {} substitution.
        assertEquals(2, after.toString("UTF-8").split("<driver> : it's 5 o'clock", -1).length - 1);
    }

    private Object storageObject(String name, String type, byte[] data) throws Exception {
        // Size and input are set only when there is data, so a directory object carries neither.
        Object object = bundleClass("com.huawei.smarthome.api.storage.StorageObject").getConstructor().newInstance();
        call(object, "setName", name);
        // The type comes from the static valueOf of the bundle's enum, looked up by name.
        call(object, "setType", call(bundleClass("com.huawei.smarthome.api.storage.StorageObjectType"), "valueOf", type));
        if (data != null) {
            call(object, "setSize", (long) data.length);
            call(object, "setInput", new ByteArrayInputStream(data));
        }
        return object;
    }

    private List<String> names(Object storage, Object type, String path) throws Exception {
        List<String> names = new ArrayList<String>();
        // Collects the listed objects' names in the order listObject returns them.
        for (Object object : (List<?>) call(storage, "listObject", type, path)) {
            names.add((String) call(object, "getName"));
        }
        return names;
    }

    @Test
    public void storageServiceKeepsObjectsOnTheExternalDisk() throws Exception {
        start(dir.newFolder());
        // Asks for the storage service named photos; external objects end up under
        // target/disk/photos, as the later file checks show.
        Object storage = call(service("com.huawei.smarthome.api.storage.IStorageServiceManager"), "getStorageService", "photos");
        Object external = call(bundleClass("com.huawei.smarthome.api.storage.StorageType"), "valueOf", "EXTERNAL");
        call(storage, "putObject", external, "/", storageObject("album", "DIRECTORY", null));
        Object task = call(storage, "putObject", external, "/album", storageObject("a.jpg", "OTHER", "picture".getBytes()));
        // putObject hands back a task for the copy: the test waits for it to report 100% and for
        // the 7 bytes of picture to be on disk.
        waitFor(() -> "100%".equals(call(task, "getPercent")) && new File("target/disk/photos/album/a.jpg").length() == 7);
        assertEquals(List.of("a.jpg"), names(storage, external, "album"));
        try (InputStream in = (InputStream) call(call(storage, "getObject", external, "/album/a.jpg"), "getInput")) {
            assertEquals("picture", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertEquals("DIRECTORY", call(call(call(storage, "getObject", external, "/album"), "getType"), "name"));

        // Renames the directory, moves its file to the root and deletes the emptied directory,
        // leaving b.jpg alone, still 7 bytes long.
        call(storage, "moveObject", external, "/album", "/pics");
        call(storage, "moveObject", external, "/pics/a.jpg", "/b.jpg");
        call(storage, "deleteObject", external, "/pics");
        assertEquals(List.of("b.jpg"), names(storage, external, "/"));
        assertEquals(7, new File("target/disk/photos/b.jpg").length());
        try {
            call(storage, "putObject", external, "/none", storageObject("c.jpg", "OTHER", "c".getBytes()));
            // fail() throws an AssertionError, which the Exception catch below does not catch, so
            // a put that does not throw still fails the test.
            fail();
        } catch (Exception e) {
            // The exception's message names a StorageErrorCode constant, and that constant's code
            // must equal the exception's error code.
            assertEquals(call(call(bundleClass("com.huawei.smarthome.api.storage.StorageErrorCode"), "valueOf",
                    e.getMessage()), "getCode"), call(e, "getErrorCode"));
        }
    }

    @Test
    public void messagesAreRoutedByCmdTypeAndFailuresNamed() throws Exception {
        start(dir.newFolder());
        // The reply echoes the request's CmdType and SequenceId.
        JSONObject reply = send("{\"CmdType\":\"ProxyService.getCurrentMode\",\"SequenceId\":\"7\"}");
        assertEquals("ProxyService.getCurrentMode", reply.getString("CmdType"));
        assertEquals("7", reply.getString("SequenceId"));
        assertEquals("0", reply.getString("Status"));
        // A CmdType outside ProxyService gets no reply at all, so send returns null.
        assertNull(send("{\"CmdType\":\"OtherService.run\",\"SequenceId\":\"8\"}"));
        // An unknown method gives NoSuchMethod; getModeDetail without a mode gives
        // InvalideRequestData.
        assertEquals("NoSuchMethod", send("{\"CmdType\":\"ProxyService.run\"}").getString("FailReason"));
        assertEquals("InvalideRequestData", send("{\"CmdType\":\"ProxyService.getModeDetail\"}").getString("FailReason"));

        // a driver's device service that fails the action
        ClassLoader loader = bundleClass("com.huawei.smarthome.proxy.driver.GatewayDriver").getClassLoader();
        // A GatewayDriver whose every method returns null, used only to build the device.
        Object driver = Proxy.newProxyInstance(loader, new Class<?>[] {bundleClass("com.huawei.smarthome.proxy.driver.GatewayDriver")},
                (self, method, args) -> null);
        // Calls DeviceGateway's first constructor with "driver", the driver proxy and "gw1".
        Object device = bundleClass("com.huawei.smarthome.proxy.device.DeviceGateway").getConstructors()[0]
                .newInstance("driver", driver, "gw1");
        Class<?> manager = bundleClass("com.huawei.smarthome.proxy.service.DeviceManageService");
        // Registers, through the system bundle, a manager that finds the device but throws on the
        // action. hashCode and equals need real answers, because returning null for their
        // primitive results would throw.
        platform.getContext().registerService(manager.getName(),
                Proxy.newProxyInstance(loader, new Class<?>[] {manager}, (self, method, args) -> {
                    switch (method.getName()) {
                        case "getDevice":
                            return device;
                        case "executeDeviceAction":
                            throw new IllegalStateException("dongle gone");
                        case "hashCode":
                            return 0;
                        case "equals":
                            return self == args[0];
                        default:
                            return null;
                    }
                }), null);
        // The exception thrown inside the service comes back as FailReason ExceptionRaised instead
        // of escaping.
        assertEquals("ExceptionRaised", send("{\"CmdType\":\"ProxyService.executeDeviceAction\",\"device\":\"gw1\","
                + "\"parameter\":{}}").getString("FailReason"));
    }

    @Test
    public void securityModeIsKeptInDataFilesAndRestoredFromTheCloudBackup() throws Exception {
        start(dir.newFolder());
        String detail = "{\"eventList\":[{\"deviceSN\":\"s1\",\"state\":\"activated\"}],\"actionList\":[],"
                + "\"phoneNumList\":[\"13800000000\"]}";
        assertEquals("0", send("{\"CmdType\":\"ProxyService.setCurrentMode\",\"mode\":\"home\"}").getString("Status"));
        // the detail as JSON text
        assertEquals("0", send("{\"CmdType\":\"ProxyService.setModeDetail\",\"content\":{\"mode\":\"sleep\",\"detail\":"
                + JSONObject.quote(detail) + "}}").getString("Status"));
        assertEquals("home", send("{\"CmdType\":\"ProxyService.getCurrentMode\"}").getString("mode"));
        // Both writes happen in the background, so the test polls for the current-mode file and
        // for the cloud's backup of the mode detail.
        waitFor(() -> read(dataFile("CurrentSecurityScene.json")).equals("{\"mode\":\"home\"}")
                && cloud("GET", "plugindata/SINGLE/SecurityDetailMode", null) != null);
        assertTrue(read(dataFile("SecuritySceneListCachedFile.json")).contains("\"deviceSN\":\"s1\""));

        platform.stop();
        // Starts on a new storage folder, so the mode and the sleep detail checked next come back
        // with none of the earlier data files.
        start(dir.newFolder());
        assertEquals("home", send("{\"CmdType\":\"ProxyService.getCurrentMode\"}").getString("mode"));
        JSONObject restored = send("{\"CmdType\":\"ProxyService.getModeDetail\",\"mode\":\"sleep\"}").getJSONObject("detail");
        assertEquals("13800000000", restored.getJSONArray("phoneNumList").getString(0));
        assertEquals("s1", restored.getJSONArray("eventList").getJSONObject(0).getString("deviceSN"));
        // the token and client id go in the body, not in the URL
        assertTrue(requested("POST /rest/smartgateway/1.0/plugindata/update?type=SINGLE&")
                && requested("POST /rest/smartgateway/1.0/plugindata/query?type=SINGLE&"));
    }

    @Test
    public void proxyServiceNotifiesEventsAndFindsLanAddresses() throws Exception {
        // gateway.lan supplies the LAN table in which getIPAddressByMac looks up the MAC.
        start(dir.newFolder(), "gateway.lan", "{\"Info\":[{\"MAC\":\"00:11:22:33:44:55\",\"IP\":\"192.168.1.20\"}]}");
        Object proxyService = service("com.huawei.smarthome.proxy.service.ProxyService");
        // notifyEvent answers 0, and the platform prints the event with its name and JSON.
        assertEquals(0, call(proxyService, "notifyEvent", platform.getContext(), "SmartHome.Test", "{\"on\":true}"));
        assertTrue(printed("event SmartHome.Test {\"on\":true}"));
        assertEquals("192.168.1.20", call(proxyService, "getIPAddressByMac", "00:11:22:33:44:55"));
    }

    @Test
    public void noteServiceSendsSmsThroughTheCloud() throws Exception {
        start(dir.newFolder());
        // Built from the bundle's own copy of org.json, since the bundle's send takes that type.
        Object message = bundleClass("org.json.JSONObject").getConstructor(String.class).newInstance(
                "{\"SymblicName\":\"com.huawei.smarthome.proxy\",\"phoneNoList\":\"13800000000\","
                        + "\"TemplateID\":\"SMARTHOME_ALARM\",\"ParameterList\":\"Smart Home,door,opened\"}");
        // send is static, so call runs it on the class.
        String reply = (String) call(bundleClass("com.huawei.smarthome.proxy.service.NoteService"), "send", message);
        assertEquals("0", new JSONObject(reply).getString("errCode"));
        JSONObject sent = new JSONArray(cloud("GET", "sms/send", null)).getJSONObject(0);
        assertEquals("13800000000", sent.getString("phoneNums"));
        assertEquals("Smart Home,door,opened", sent.getString("params"));
        // The SMS carries the client id in the same form as getClientId.
        assertEquals(BunRegister.getInstance().getMAC() + "_" + Platform.PROXY, sent.getString("clientId"));
    }

    @Test
    public void configurationIsKeptPerBundleEncryptedInDataFiles() throws Exception {
        File storage = dir.newFolder();
        start(storage);
        Object config = service("com.huawei.smarthome.proxy.service.ConfigurationService");
        // Sets two keys and deletes one, all for the system bundle, whose symbolic name names the
        // .cfg file.
        call(config, "setConfig", platform.getContext(), "threshold", "30");
        call(config, "setConfig", platform.getContext(), "unit", "celsius");
        call(config, "delConfig", platform.getContext(), "unit");
        assertEquals("30", call(config, "getConfig", platform.getContext(), "threshold", "none"));
        String file = read(dataFile(platform.getContext().getBundle().getSymbolicName() + ".cfg"));
        // The file must hold something, yet the key threshold must not appear in it as plain text.
        assertFalse(file.isEmpty() || file.contains("threshold"));

        platform.stop();
        // Restarting on the same storage: the kept key reads 30, while the deleted one falls back
        // to the default, none.
        start(storage);
        config = service("com.huawei.smarthome.proxy.service.ConfigurationService");
        assertEquals("30", call(config, "getConfig", platform.getContext(), "threshold", "none"));
        assertEquals("none", call(config, "getConfig", platform.getContext(), "unit", "none"));
    }
}
