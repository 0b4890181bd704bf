/*
 * Application base that drives module lifecycles: onCreate starts a looper thread, lets the
 * subclass register modules, then calls each module's onCreate in registration order; onTerminate
 * passes the same list to each module's onTerminate.
 */
package com.huawei.smarthome.service.base.frame;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseApplication extends Application {
    private final String TAG = getClass().getName();
    private List<ModuleApplication> moduleAppList = new ArrayList<ModuleApplication>();

    @Override
    public void onCreate() {
        super.onCreate();

        new UIThread().start(); // UI线程

        // Registration has to happen here, before the loop, because a module added after it gets
        // no onCreate call.
        onRegisterModuleApp();

        for (int i = 0; i < moduleAppList.size(); i++) {
            moduleAppList.get(i).onCreate(BaseApplication.this);
        }
    }
    
    @Override
    public void onTerminate() {
        super.onTerminate();
        
        for (int i = 0; i < moduleAppList.size(); i++) {
        	moduleAppList.get(i).onTerminate(BaseApplication.this);
        }
    }

    public static Handler mUIHandler = null;

    private static class UIThread extends Thread {
        public void run() {
            setName("UIThread");
            Looper.prepare();
            // This is assigned on the new thread, so mUIHandler stays null until that thread has
            // prepared its looper.
            mUIHandler = new Handler();
            Looper.loop();
        }
    }
    
    protected void registerMoudleApp(ModuleApplication moduleApp) {
        moduleAppList.add(moduleApp);
    }
    
    public abstract void onRegisterModuleApp();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
