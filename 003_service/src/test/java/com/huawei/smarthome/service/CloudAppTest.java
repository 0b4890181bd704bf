package com.huawei.smarthome.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.smarthome.cloud.CloudServer;
import com.huawei.smarthome.service.base.ServiceManager;
import com.huawei.smarthome.service.base.frame.asyncoperate.Task;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskError;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskInfoEntity;
import com.huawei.smarthome.service.base.itf.BaseService;
import com.huawei.smarthome.service.device.itf.DeviceService;
import com.huawei.smarthome.service.user.itf.UserService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The app as Robolectric starts it (the manifest's ServiceApplication) with a cloud stand-in of its
 * own beside it: the test plays the host, and the cloud's part where a job needs something there.
 */
@RunWith(CloudAppTest.Runner.class)
public abstract class CloudAppTest {
    /** Robolectric, leaving the cloud stand-in to the JVM's class loader: it needs its own org.json, not Android's. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("com.huawei.smarthome.cloud").build();
        }
    }

    protected static final String ACCOUNT = "008613800000000";

    protected Application app;
    protected CloudServer cloud;
    protected BaseService base;
    protected UserService user;

    @Before
    public void startCloud() throws IOException {
        app = RuntimeEnvironment.getApplication();
        cloud = CloudServer.start(0);
        base = ServiceManager.getInstance().getService("Base");
        user = ServiceManager.getInstance().getService("User");
        // the settings name port 9000; this test's cloud listens on a free one
        user.setConfig(1, String.valueOf(cloud.getPort()));
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    /** Runs a task as the app's screens do and gives its result; fails on its error. */
    protected Object run(TaskInfoEntity entity) {
        Object[] outcome = start(entity);
        assertTrue("task failed: " + outcome[1], outcome[0] == Boolean.TRUE);
        return outcome[1];
    }

    /** Runs a task that must fail and gives its error. */
    protected TaskError runFailing(TaskInfoEntity entity) {
        Object[] outcome = start(entity);
        assertTrue("task succeeded", outcome[0] == Boolean.FALSE);
        return (TaskError) outcome[1];
    }

    private Object[] start(TaskInfoEntity entity) {
        final Object[] outcome = new Object[2];
        final Thread[] answering = new Thread[1];
        new Task<Object>(entity, app) {
            @Override
            public void handleSuccess(int statusCode, Object response) {
                answering[0] = Thread.currentThread();
                super.handleSuccess(statusCode, response);
            }

            @Override
            public void handleError(int errorCode, TaskError error) {
                answering[0] = Thread.currentThread();
                super.handleError(errorCode, error);
            }

            @Override
            protected void onSuccess(int statusCode, Object response) {
                outcome[1] = response;
                outcome[0] = Boolean.TRUE;
            }

            @Override
            protected void onError(int statusCode, TaskError err) {
                outcome[1] = err;
                outcome[0] = Boolean.FALSE;
            }
        }.start("test");
        waitFor(() -> outcome[0] != null);
        // a service stores an answer after it hands it to the task: wait until its thread has left the service
        waitFor(() -> answering[0] == Thread.currentThread() || Arrays.stream(answering[0].getStackTrace())
                .noneMatch(frame -> frame.getClassName().startsWith("com.huawei.smarthome.service.")));
        return outcome;
    }

    protected void login() {
        assertNotNull(run(user.login(ACCOUNT, "secret")));
    }

    /** Gives the cloud the home 7 and queries it, as the app does before its home's jobs. */
    protected void home() throws IOException {
        cloud("PUT", "/userApp/homes", "[{\"id\":7,\"gatewayKey\":\"gw1\",\"timezoneID\":\"Europe/Paris\"}]");
        run(ServiceManager.getInstance().<DeviceService>getService("Device").queryHomeInfo());
    }

    /** Idles the main looper until the condition holds (answers come on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The local broadcasts of an action, from now on. */
    protected List<Intent> broadcasts(String action) {
        final List<Intent> intents = new CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                intents.add(intent);
            }
        }, new IntentFilter(action));
        return intents;
    }

    /** An HTTP call to the cloud stand-in; gives the answer's body, null for a status other than 2xx. */
    protected String cloud(String method, String path, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + cloud.getPort() + path)
                .openConnection();
        conn.setRequestMethod(method);
        if (body != null) {
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (conn.getResponseCode() / 100 != 2) {
            return null;
        }
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            in.transferTo(text);
        }
        return text.toString(StandardCharsets.UTF_8);
    }
}
