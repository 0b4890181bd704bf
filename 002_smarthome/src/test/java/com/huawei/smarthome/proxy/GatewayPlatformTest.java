package com.huawei.smarthome.proxy;

import static org.junit.Assert.assertTrue;

import com.huawei.smarthome.cloud.CloudServer;
import com.huawei.smartgateway.platform.Platform;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * The gateway proxy bundle as the platform stand-in starts it in Felix, with the cloud stand-in on
 * 127.0.0.1:9000: the test plays the host's messages and reads what the platform printed.
 */
public abstract class GatewayPlatformTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    protected final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    /** Standard output while the test runs, where the cloud stand-in logs each request's method, URI and status. */
    protected final ByteArrayOutputStream requests = new ByteArrayOutputStream();

    private PrintStream out;

    protected CloudServer cloud;

    protected Platform platform;

    @Before
    public void startCloud() throws Exception {
        out = System.out;
        System.setOut(new PrintStream(requests, true));
        cloud = CloudServer.start(9000);
    }

    @After
    public void stopAll() throws Exception {
        if (platform != null) {
            platform.stop();
        }
        cloud.stop();
        System.setOut(out);
        out.print(requests.toString("UTF-8"));
    }

    /** Starts the platform with the bundle, its data area in storage and the settings (name, value, ...). */
    protected void start(File storage, String... settings) throws Exception {
        Properties props = new Properties();
        props.setProperty("gateway.bundle", System.getProperty("bundle.jar"));
        props.setProperty("gateway.storage", storage.getPath());
        for (int i = 0; i < settings.length; i += 2) {
            props.setProperty(settings[i], settings[i + 1]);
        }
        platform = new Platform(props, new PrintStream(printed, true));
        platform.start();
    }

    protected JSONObject send(String message) throws Exception {
        String reply = platform.send(message);
        return reply == null ? null : new JSONObject(reply);
    }

    protected boolean printed(String text) throws Exception {
        return printed.toString("UTF-8").contains(text);
    }

    protected boolean requested(String text) throws Exception {
        return requests.toString("UTF-8").contains(text);
    }

    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(10, condition);
    }

    protected static void waitFor(int seconds, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < seconds * 10 && !condition.call(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.call());
    }

    /** An HTTP call to the cloud under the gateway's path; gives the answer's body, null for a status of 300 or more. */
    protected static String cloud(String method, String path, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:9000/rest/smartgateway/1.0/" + path)
                .openConnection();
        http.setRequestMethod(method);
        if (body != null) {
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = http.getResponseCode() < 300 ? http.getInputStream() : null) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Calls the public method of that name and arity, a static one when target is a Class. */
    protected static Object call(Object target, String name, Object... args) throws Exception {
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                try {
                    return method.invoke(target instanceof Class ? null : target, args);
                } catch (InvocationTargetException e) {
                    throw (Exception) e.getCause();
                }
            }
        }
        throw new NoSuchMethodException(name);
    }
}
