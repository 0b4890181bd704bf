/*
 * Starts the app's service layer when the module is created. Each service named in SERVICES that
 * exists gets init with the Application, in array order. Then the asset settings.properties is
 * read and its base path, server address and port go to NetSettingManager and the User service.
 * Last, the database is opened. onTerminate does nothing.
 */
package com.huawei.smarthome.service;

import android.app.Application;

import com.huawei.smarthome.service.base.Servicable;
import com.huawei.smarthome.service.base.ServiceManager;
import com.huawei.smarthome.service.base.db.DatabaseHelper;
import com.huawei.smarthome.service.base.frame.BaseApplication;
import com.huawei.smarthome.service.base.frame.ModuleApplication;
import com.huawei.smarthome.service.base.utils.LogUtil;
import com.huawei.smarthome.service.base.utils.NetSettingManager;
import com.huawei.smarthome.service.user.itf.UserService;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app: its module starts the services, points them at the cloud named in the asset
 * settings.properties and opens the database.
 */
public class ServiceApplication extends BaseApplication {
    @Override
    public void onRegisterModuleApp() {
        registerMoudleApp(new ServiceModuleApplication());
    }

    private static class ServiceModuleApplication implements ModuleApplication {
        private static final String TAG = "ServiceModuleApplication";

        /**
         * Base first: it starts the SDK. BoundMaster keeps the diagnostic messages.
         */
        private static final String[] SERVICES = {"Base", "User", "Device", "Event", "Rule", "Provisioning",
            "Gateway", "BoundMaster"};

        @Override
        public void onCreate(Application base) {
            ServiceManager serviceManager = ServiceManager.getInstance();
            // Services are initialised in array order, so a service can rely on those listed
            // before it having run init.
            for (String name : SERVICES) {
                // A service whose impl isn't there is null.
                Servicable service = serviceManager.getService(name);
                if (null != service) {
                    service.init(base);
                }
            }

            Properties settings = new Properties();
            // try-with-resources closes the asset stream even when load throws.
            try (InputStream in = base.getAssets().open("settings.properties")) {
                settings.load(in);
            } catch (IOException e) {
                // A missing or unreadable asset is only logged, and every getProperty below then
                // returns null.
                LogUtil.e(TAG, "settings.properties", e);
            }
            NetSettingManager.getInstance().setBasePath(settings.getProperty("base.path"));
            // The User service is configured only after every service has run init above.
            UserService userService = serviceManager.getService("User");
            userService.setConfig(0, settings.getProperty("server.address"));
            userService.setConfig(1, settings.getProperty("server.port"));

            // Opening a writable database here makes it ready at start-up rather than on first
            // use.
            DatabaseHelper.getHelper(base).getWritableDatabase();
        }

        @Override
        public void onTerminate(Application base) {
        }
    }
}
