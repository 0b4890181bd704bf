// Stands in for the phone app's cloud SDK audio engine binding (com.huawei.uspos.android.UspHmeAudio).
package com.huawei.uspos.android;

import android.content.Context;

public class UspHmeAudio {
    private static Context sContext;

    public static synchronized void initial(Context context) {
        sContext = context;
    }
}
