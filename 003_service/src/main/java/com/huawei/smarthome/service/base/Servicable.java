/*
 * Service contract adding init(Context) and close() to Configable's keyed settings; ServiceManager
 * creates implementations by reflection.
 */
package com.huawei.smarthome.service.base;

import android.content.Context;

public interface Servicable extends Configable {
    int AUTH = 1;
    int NO_AUTH = 0;

    /**
     * 服务初始化
     *
     * @param context 上下文
     */
    public void init(Context context);

    /**
     * 关闭服务
     */
    public void close();
}
