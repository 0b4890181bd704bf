package com.huawei.smarthome.service.base.frame;

import android.content.Intent;

/**
 * Callback for events delivered as an Intent.
 */
public interface EventNty
{
    /**
     * Receiver Event.
     * 
     * @param intent
     *            intent object
     */
    void onSHEvent(Intent intent);
}
