/*
 * Brings up the proxy plugin when its OSGi bundle starts and tears it down when it stops. start
 * may attach an upload log handler, then doStart fetches ICommonService, initialises CommonEngine
 * and BunActivator, and steps BunRegister through three registration states while polling for a
 * challenge code. It then publishes the storage, configuration, proxy and scheduler services and
 * attaches every DeviceManageService, present or later registered, to the shared ProxyServiceImpl.
 * Static fields keep the context, the common service and the lazily built client id and token for
 * other classes, so the static getters depend on doStart having run. stop undoes this in roughly
 * reverse order.
 */
package com.huawei.smarthome.proxy.impl;

import com.huawei.smartgateway.deviceservice.interfaces.commonservice.ICommonService;
import com.huawei.smarthome.api.storage.IStorageServiceManager;
import com.huawei.smarthome.api.storage.StorageType;
import com.huawei.smarthome.api.storage.factory.IStorageFactory;
import com.huawei.smarthome.proxy.driver.usb.impl.UsbDriver;
import com.huawei.smarthome.proxy.impl.securitymode.SecurityModeImpl;
import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;
import com.huawei.smarthome.proxy.log.UploadHandler;
import com.huawei.smarthome.proxy.message.MessageDispatcher;
import com.huawei.smarthome.proxy.service.ConfigurationService;
import com.huawei.smarthome.proxy.service.DeviceManageService;
import com.huawei.smarthome.proxy.service.MessageHandleService;
import com.huawei.smarthome.proxy.service.ProxyService;
import com.huawei.smarthome.proxy.storage.StorageFactory;
import com.huawei.smarthome.proxy.storage.StorageServiceManager;
import com.huawei.smarthome.proxy.storage.extend.ExtendStorageService;
import com.huawei.smarthome.proxy.util.CommonUtil;
import com.huawei.smarthome.proxy.util.OsgiUtil;
import com.huawei.speedup.common.BunActivator;
import com.huawei.speedup.common.CommonEngine;
import com.huawei.speedup.register.impl.BunRegister;

import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Properties;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;

public class Activator implements BundleActivator
{
    /**LOGGER*/
    private static final LogService logger
        = LogServiceFactory.getLogService(Activator.class);

    /**BUNDLE_SYMBOLIC_NAME*/
    public static final String PROXY_BUNDLE_SERVICE_NAME
        = "com.huawei.smarthome.proxy";
    
    /**clientId*/
    private static String clientId = null;
    /**
     * Device platform service fetched in doStart; getClientId, getCloudIp and the WAN IP lookup
     * all call it, so they need start to have completed first.
     */
    private static ICommonService commonService = null;
    /**
     * Filled by the polling loop in doStart or later by getToken; once set it is reused, and its
     * bytes become the PBKDF2 salt for the token.
     */
    private static String challengeCode = null;
    
    /**Token*/
    private static String token = null;

    /**handler*/
    private Handler uploadHandler;

    /**business*/
    private static Thread business = null;
    /**BUNDLE_CONTEXT*/
    private static BundleContext context;

    /**ProxyService INSTANCE*/
    private static ProxyServiceImpl proxyService;

    private static SecurityModeImpl oSecurityModeImpl;

    /**
     * stop interrupts and clears this under the lock on this Activator when it is set.
     */
    private Thread initThread;

    /**
     * Declared as the interface, but doStart always assigns a StorageFactory, which is what lets
     * getStorageFactory cast it back.
     */
    private static IStorageFactory storageFactory = null;

    /**defaultLogSize*/
    private static final int DEFAULT_LOG_SIZE = 512000;

    /**fileNum*/
    private static final int FILE_NUM = 3;

    /**
     * Name under which proxyService is registered with the MessageHandleService.
     */
    private static final String PROXY_SERVICE_MSG_HANDLER_NAME
        = "ProxyService";

    @Override
    public void start(BundleContext bundleContext) throws Exception {
        // Stored before anything else because doStart passes getContext() to CommonEngine and the
        // service listener reads this static field.
        context = bundleContext;
        // The upload handler is attached only off Android; if building it fails the error is
        // logged and startup continues without upload logging.
        if (!CommonUtil.isAnroidOs()) {
            try {
                uploadHandler = new UploadHandler(bundleContext);
                uploadHandler.setFormatter(new LogService.DefaultFormatter());
                logger.addLogHandler(uploadHandler);
            } catch (Exception e) {
                logger.e("Failed to initialized loggers", e);
            }
        }
        doStart(bundleContext);
    }

    private void doStart(BundleContext bundleContext) throws Exception {
        logger.d("start proxy plugin, bundleContext={}", bundleContext);
        ServiceReference<ICommonService> serviceReference = bundleContext
                .getServiceReference(ICommonService.class);
        // ICommonService must already be registered when this bundle starts; the handle is kept
        // statically for the client id, cloud address and WAN IP.
        commonService = bundleContext.getService(serviceReference);
        CommonEngine.getInstance().init(getContext());
        CommonEngine.getInstance().enableCMManager(false);
        BunActivator.getInstance().init(bundleContext);
        
        // BunRegister is moved through O1_INIT_STATE, O2_BOOT_STATE and later O3_REGISTER_STATE,
        // with register() called after each setState, in that fixed order.
        BunRegister.getInstance().setState(BunRegister.O1_INIT_STATE);
        BunRegister.getInstance().register();
        BunRegister.getInstance().setState(BunRegister.O2_BOOT_STATE);
        BunRegister.getInstance().register();
        
        // wait up to ten seconds for the challenge code
        int n = 0;
        // At most ten polls, each followed by a one-second sleep, even the one that succeeds; a
        // code found on the third poll ends the loop after about three seconds. If the static
        // field is already set, the loop is skipped.
        while (challengeCode == null && n++ < 10) {
            challengeCode = BunRegister.getInstance().getChallengeCode();
            TimeUnit.SECONDS.sleep(1L);
        }
        // Reached whether or not a challenge code arrived; getToken polls BunRegister again when
        // it is still null.
        BunRegister.getInstance().setState(BunRegister.O3_REGISTER_STATE);
        BunRegister.getInstance().register();
        
        logger.i("Plugin starting...");

        // register storage factory
        storageFactory = new StorageFactory();
        // The EXTERNAL type is mapped to ExtendStorageService before the factory is published, so
        // any consumer sees the mapping from the start.
        storageFactory.registerStorageOperator(StorageType.EXTERNAL,
                ExtendStorageService.class);
        bundleContext.registerService(IStorageFactory.class, storageFactory,
                null);
        // Looks the factory back up from the registry so the log shows what was actually
        // registered.
        logger.i("Register IStorageFactory = {}", OsgiUtil.getService(bundleContext,
                IStorageFactory.class, null));

        // register storage service
        IStorageServiceManager storageServiceManager = new StorageServiceManager();
        bundleContext.registerService(IStorageServiceManager.class,
                storageServiceManager, null);
        logger.i("Register IStorageServiceManager = {}", OsgiUtil.getService(bundleContext,
                IStorageServiceManager.class, null));

        MessageDispatcher.setup(bundleContext);
        // load builds the singleton that the next line registers; getInstance returns null until
        // load has run.
        ConfigurationServiceImpl.load();
        bundleContext.registerService(ConfigurationService.class, ConfigurationServiceImpl.getInstance(), null);
        Scene.startScheduler();
        UsbDriver.setup(bundleContext);

        // The security mode object is only created and kept here for getSecurityMode.
        oSecurityModeImpl = new SecurityModeImpl(bundleContext);
        // MessageHandleService
        MessageHandleService msgHandleService = new MessageHandleService(
                bundleContext);
        // ProxyServiceImpl
        proxyService = new ProxyServiceImpl(bundleContext);
        msgHandleService.addMessageHandler(PROXY_SERVICE_MSG_HANDLER_NAME,
                proxyService);
        bundleContext.registerService(ProxyService.class, proxyService, null);
        // The proxy's scheduler is also offered as a general ScheduledExecutorService; stop shuts
        // it down with shutdownNow.
        bundleContext.registerService(ScheduledExecutorService.class,
            proxyService.scheduledService, null);
        // add manager service.
        Collection<ServiceReference<DeviceManageService>> serviceReferences = bundleContext.getServiceReferences(
                DeviceManageService.class, null);

        // Handles DeviceManageService instances already registered; the listener added below
        // covers those registered afterwards.
        for (ServiceReference<DeviceManageService> ref : serviceReferences) {
            DeviceManageService service = bundleContext.getService(ref);
            addDeviceManagerService(service);
        }
        bundleContext.addServiceListener(new ServiceListener() {

            @Override
            public void serviceChanged(ServiceEvent event) {
                // Events for any other service type are ignored.
                if (!OsgiUtil.isEventOf(event, DeviceManageService.class)) {
                    return;
                }

                switch (event.getType()) {
                    // A newly registered device manager is attached exactly like one found at
                    // startup.
                    case ServiceEvent.REGISTERED: {
                        ServiceReference<?> reference = event
                                .getServiceReference();
                        DeviceManageService service = (DeviceManageService) context
                                .getService(reference);
                        addDeviceManagerService(service);
                    }
                    break;
                    // Mirrors addDeviceManagerService: proxyService stops listening and the
                    // service's scenes are removed from sceneStorage.
                    case ServiceEvent.UNREGISTERING: {
                        ServiceReference<?> reference = event
                                .getServiceReference();
                        DeviceManageService service = (DeviceManageService) context
                                .getService(reference);
                        service.removeManageEventListener(proxyService);
                        proxyService.sceneStorage.serviceRemoved(service);
                    }
                    break;
                    default:
                    break;
                }
            }
        });
        
        
        // config.properties is read from the bundle's resources and each entry is only logged;
        // none of the values are kept.
        URL url = context.getBundle().getResource("config.properties");
        logger.i("url : " + url);
        InputStream in = url.openStream(); 
        
        Properties prop = new Properties();
        prop.load(in);
        for (Object key : prop.keySet()) {
            logger.i("key : " + key + ", value: " + prop.getProperty((String) key));
        }
        
        // The WAN IP is handed to BunRegister before its thread starts, and the thread is kept in
        // business so stop can interrupt it.
        BunRegister.getInstance().setwanIPaddr(commonService.getDeviceInternetWANIP());
        business = new Thread(BunRegister.getInstance());
        business.start();
        // Only whether a code exists is logged, never its value.
        logger.i("challenge code present : " + (BunRegister.getInstance().getChallengeCode() != null));
        
        logger.i("Plugin started.");
    }

    @Override
    public void stop(BundleContext bundleContext) throws Exception {
        // The lock on this Activator guards initThread.
        synchronized (this) {
            if (initThread != null) {
                initThread.interrupt();
                initThread = null;
            }
        }
        // The scheduler is stopped first, then each device manager is detached as in the
        // UNREGISTERING case.
        proxyService.scheduledService.shutdownNow();
        Collection<ServiceReference<DeviceManageService>> serviceReferences = bundleContext.getServiceReferences(
                DeviceManageService.class, null);
        for (ServiceReference<DeviceManageService> ref : serviceReferences) {
            DeviceManageService service = bundleContext.getService(ref);
            service.removeManageEventListener(proxyService);
            proxyService.sceneStorage.serviceRemoved(service);
        }

        Scene.stopScheduler();
        
        if (business != null) {
            business.interrupt();
            business= null;
        }

        logger.i("Plugin stop()");
        // The upload handler exists only when start ran off Android and its setup succeeded, hence
        // the null check.
        if (uploadHandler != null) {
            logger.removeLogHandler(uploadHandler);
            uploadHandler = null;
        }
        CommonEngine.getInstance().unint();
    }

    /**
     * Makes proxyService a listener for the service's manage events and adds its scenes to
     * sceneStorage; UNREGISTERING and stop undo both steps.
     */
    private void addDeviceManagerService(DeviceManageService service) {
        service.addManageEventListener(proxyService);
        proxyService.sceneStorage.serviceAdded(service);
    }

    public static BundleContext getContext() {
        return context;
    }

    /**
     * Built once from the common service's MAC, an underscore and PROXY_BUNDLE_SERVICE_NAME; a MAC
     * of AABB gives AABB_ followed by the bundle name. Later calls return the cached value.
     */
    public static String getClientId() {
        if (clientId == null) {
            clientId = commonService.getDeviceMAC()
                    + "_" + PROXY_BUNDLE_SERVICE_NAME;
            logger.i("ont mac: " + commonService.getDeviceMAC());
        }
        logger.i("ClientId : " + clientId);
        return clientId;
    }

    /**
     * Computed lazily on the first call that has a challenge code and cached after that.
     */
    public static String getToken() {
        if (token == null) {
            if (challengeCode == null) {
                challengeCode = BunRegister.getInstance().getChallengeCode();
            }
            logger.i("challengeCode present: " + (challengeCode != null));
            // Returns null while no challenge code is available, so a later call can retry. The
            // token is computed once and then cached, even when encrypt returned null.
            if (challengeCode == null) {
                return null;
            }
            // The password is BunRegister's MAC joined directly to PROXY_BUNDLE_SERVICE_NAME, with
            // no separator, and the challenge code's bytes in the platform charset are the salt;
            // the result is salt hex followed by hash hex.
            token = PBKDF2Util.encrypt(BunRegister.getInstance().getMAC()
            + PROXY_BUNDLE_SERVICE_NAME
            , challengeCode.getBytes());
            logger.i("bundle mac: " + BunRegister.getInstance().getMAC());
        }
        logger.i("Token present : " + (token != null));
        return token;
    }

    /**
     * Not cached; every call asks the common service again.
     */
    public static String getCloudIp() {
        return commonService.getDeviceCloudAddress();
    }

    public static ProxyServiceImpl getProxyService() {
        return proxyService;
    }

    public static SecurityModeImpl getSecurityMode() {
        return oSecurityModeImpl;
    }

    public static StorageFactory getStorageFactory() {
        return (StorageFactory) storageFactory;
    }
}
