/*
 * Supplies MediaPlayerONVIF players. init stores the context and also starts the USP media, audio,
 * video and camera call modules, so it must run before createMediaPlayer, and close does nothing.
 */
package com.huawei.smarthome.service.sdkadapter.impl;

import android.content.Context;

import com.huawei.smarthome.service.sdkadapter.itf.SdkMediaPlayer;
import com.huawei.usp.UspCamCall;
import com.huawei.usp.UspMedia;
import com.huawei.uspos.android.UspHmeAudio;
import com.huawei.uspos.android.UspHmeVideo;

public class SdkServiceOnvifImpl extends SdkServiceBaseImpl {

    private static final String TAG = "SdkServiceOnvif";

    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;

        // Starts the media module first, then the audio and video modules, which take the context,
        // and the camera call module last.
        UspMedia.initial();
        UspHmeAudio.initial(mContext);
        UspHmeVideo.initial(mContext);
        UspCamCall.initial();
    }

    @Override
    public void close() {

    }

    @Override
    public SdkMediaPlayer createMediaPlayer() {
        return new MediaPlayerONVIF(mContext);
    }
}
