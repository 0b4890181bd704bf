// Stand-in for the gateway firmware's plug-in platform, which is not available here: it starts
// Apache Felix, offers the firmware's services to the plug-ins, starts the proxy bundle and hands
// it the messages typed on standard input.
package com.huawei.smartgateway.platform;

import com.huawei.smartgateway.deviceservice.interfaces.notifyeventservice.INotifyEventService;
import com.huawei.smartgateway.deviceservice.interfaces.usbservice.IUSBService;
import com.huawei.smartgateway.interfaces.ILogLevelService;
import com.huawei.smartgateway.mangement.AbsSetMsgConfig;
import com.huawei.speedup.register.impl.BunRegister;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.function.BiFunction;

import org.apache.felix.framework.FrameworkFactory;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;

/**
 * The gateway platform. Settings (system properties for {@link #main}):
 * gateway.bundle (the proxy bundle jar, default 002_smarthome/target/smarthome-proxy-1.0.jar),
 * gateway.storage (Felix's storage folder, which holds the bundles' data areas, default
 * target/gateway), gateway.cloud (the cloud's address, default 127.0.0.1), gateway.wan (the WAN
 * address, default 127.0.0.1), gateway.lan (the LAN hosts as ILANService answers them, default
 * {"Info":[]}), gateway.loglevel (the log level for uploads, 1 error .. 4 debug, default 1),
 * gateway.driver (a driver bundle jar started after the proxy bundle, default none).
 * The MAC is the registration SDK's (system property gateway.mac).
 */
public final class Platform {
    public static final String PROXY = "com.huawei.smarthome.proxy";

    /** The firmware's and the SDK's packages, exported to the plug-ins by the system bundle. */
    private static final String PACKAGES = "com.huawei.smartgateway.deviceservice.interfaces.notifyeventservice,"
            + "com.huawei.smartgateway.deviceservice.interfaces.usbservice,com.huawei.smartgateway.interfaces,"
            + "com.huawei.smartgateway.mangement,com.huawei.speedup.common,com.huawei.speedup.configure,"
            + "com.huawei.speedup.register.impl,com.huawei.speedup.wapper";

    private final Properties settings;

    private final PrintStream out;

    private Framework felix;

    private Bundle proxy;

    private final UsbService usb = new UsbService();

    /**
     * @param out where the firmware's services print what they are sent (events, uploaded logs)
     */
    public Platform(Properties settings, PrintStream out) {
        this.settings = settings;
        this.out = out;
    }

    /** Starts Felix, registers the firmware's services and starts the proxy bundle. */
    public void start() throws Exception {
        Map<String, String> config = new HashMap<String, String>();
        config.put(Constants.FRAMEWORK_STORAGE, settings.getProperty("gateway.storage", "target/gateway"));
        config.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, PACKAGES);
        felix = new FrameworkFactory().newFramework(config);
        // init only: the bundles kept from an earlier run start once the firmware's services are there
        felix.init();
        BundleContext context = felix.getBundleContext();
        install(context, org.json.JSONObject.class);
        Bundle log = install(context, org.osgi.service.log.LogService.class);
        String jar = settings.getProperty("gateway.bundle", "002_smarthome/target/smarthome-proxy-1.0.jar");
        proxy = context.installBundle(new File(jar).toURI().toString());
        proxy.update();

        register(proxy.loadClass("com.huawei.smartgateway.deviceservice.interfaces.commonservice.ICommonService"),
                null, (method, args) -> {
                    switch (method) {
                        case "getDeviceMAC":
                            return BunRegister.getInstance().getMAC();
                        case "getDeviceCloudAddress":
                            return settings.getProperty("gateway.cloud", "127.0.0.1");
                        case "getDeviceInternetWANIP":
                            return settings.getProperty("gateway.wan", "127.0.0.1");
                        default:
                            throw new UnsupportedOperationException(method);
                    }
                });
        register(proxy.loadClass("com.huawei.smartgateway.deviceservice.interfaces.lanservice.ILANService"),
                null, (method, args) -> settings.getProperty("gateway.lan", "{\"Info\":[]}"));
        Hashtable<String, Object> netOpen = new Hashtable<String, Object>();
        netOpen.put("key", "NetOpen");
        register(log.loadClass("org.osgi.service.log.LogService"), netOpen, (method, args) -> {
            out.println("log " + args[0] + " " + args[1]);
            return null;
        });
        context.registerService(INotifyEventService.class, (bundleContext, event, json) -> {
            out.println("event " + event + " " + json);
            return 0;
        }, null);
        context.registerService(ILogLevelService.class,
                () -> Integer.parseInt(settings.getProperty("gateway.loglevel", "1")), null);
        context.registerService(IUSBService.class, usb, null);
        felix.start();
        proxy.start();
        if (settings.getProperty("gateway.driver") != null) {
            Bundle driver = context.installBundle(new File(settings.getProperty("gateway.driver")).toURI().toString());
            driver.update();
            driver.start();
        }
    }

    /** Hands one message to the proxy bundle as the firmware does; answers its reply. */
    public String send(String message) throws Exception {
        return send(PROXY, message);
    }

    private String send(String bundle, String message) throws Exception {
        BundleContext context = felix.getBundleContext();
        Collection<ServiceReference<AbsSetMsgConfig>> refs = context.getServiceReferences(AbsSetMsgConfig.class,
                "(" + AbsSetMsgConfig.BUNDLE_PROPERTY + "=" + bundle + ")");
        return refs.isEmpty() ? null : context.getService(refs.iterator().next()).SetMsgProcess(message);
    }

    /**
     * Carries out a dongle command: insert plugs the dongle stand-in in and pull pulls it, each sent as
     * the USB event to the bundles registered for serial devices; join SN KIND, alarm SN, normal SN and
     * leave SN go to the dongle. Answers what was done.
     */
    public String command(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        boolean insert = words[0].equals("insert");
        Dongle dongle = usb.dongle;
        if (!insert && !words[0].equals("pull") || insert == (dongle != null)) {
            return dongle == null ? "no dongle plugged in" : insert ? "dongle already plugged in" : dongle.command(words);
        }
        usb.dongle = insert ? new Dongle(out) : null;
        for (Map.Entry<String, Integer> entry : usb.registered.entrySet()) {
            if ((entry.getValue() & Dongle.SERIAL) != 0) {
                send(entry.getKey(), Dongle.event(insert));
            }
        }
        return "dongle " + (insert ? "plugged in" : "pulled");
    }

    /** Stops the bundles and the framework. */
    public void stop() throws Exception {
        felix.stop();
        felix.waitForStop(0);
    }

    public Bundle getProxyBundle() {
        return proxy;
    }

    public BundleContext getContext() {
        return felix.getBundleContext();
    }

    /** Installs the bundle jar that holds the class, as found on the class path. */
    private static Bundle install(BundleContext context, Class<?> type) throws Exception {
        return context.installBundle(type.getProtectionDomain().getCodeSource().getLocation().toString());
    }

    /** Registers a service of an interface loaded from a bundle; answer gets the method name and arguments. */
    private void register(Class<?> type, Hashtable<String, Object> props, BiFunction<String, Object[], Object> answer) {
        Object service = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
            switch (method.getName()) {
                case "equals":
                    return self == args[0];
                case "hashCode":
                    return System.identityHashCode(self);
                case "toString":
                    return type.getName() + " of the platform";
                default:
                    return answer.apply(method.getName(), args);
            }
        });
        felix.getBundleContext().registerService(type.getName(), service, props);
    }

    /**
     * Starts the platform, hands it one message a line from standard input and prints each reply; a
     * line that is no JSON object is a dongle command.
     */
    public static void main(String[] args) throws Exception {
        Platform platform = new Platform(System.getProperties(), System.out);
        platform.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.trim().isEmpty()) {
                try {
                    System.out.println(line.trim().startsWith("{") ? platform.send(line) : platform.command(line));
                } catch (RuntimeException e) {
                    System.out.println(e);
                }
            }
        }
        platform.stop();
    }
}
