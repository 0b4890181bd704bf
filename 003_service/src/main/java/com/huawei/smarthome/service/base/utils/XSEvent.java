/*
 * Callback with one method that receives event data packed in an Intent.
 */
package com.huawei.smarthome.service.base.utils;

import android.content.Intent;

/**
 * 事件回调接口
 */
public interface XSEvent {
    void onEvent(Intent intentData);
}
