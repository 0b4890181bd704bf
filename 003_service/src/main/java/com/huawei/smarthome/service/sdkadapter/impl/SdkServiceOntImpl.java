/*
 * Supplies MediaPlayerONT players. init only stores the context that createMediaPlayer hands to
 * each new player, so init must come first, and close does nothing.
 */
package com.huawei.smarthome.service.sdkadapter.impl;

import android.content.Context;

import com.huawei.smarthome.service.sdkadapter.itf.SdkMediaPlayer;

public class SdkServiceOntImpl extends SdkServiceBaseImpl {

    private static final String TAG = "SdkServiceOnt";

    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void close() {

    }

    @Override
    public SdkMediaPlayer createMediaPlayer() {
        return new MediaPlayerONT(mContext);
    }
}
