/*
 * Callbacks a module receives from BaseApplication on create and terminate.
 */
package com.huawei.smarthome.service.base.frame;

import android.app.Application;

public interface ModuleApplication
{
    void onCreate(Application base);
    
    void onTerminate(Application base);
}
