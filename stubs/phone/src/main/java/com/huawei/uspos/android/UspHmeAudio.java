// Stands in for the phone app's cloud SDK audio engine binding (com.huawei.uspos.android.UspHmeAudio).
package com.huawei.uspos.android;

import android.content.Context;

public class UspHmeAudio {
    public static void initial(Context context) {
    }
}
