// Stands in for the phone app's cloud SDK Android binding (com.huawei.uspos.android.UspOsAndroid):
// the app context the SDK works in.
package com.huawei.uspos.android;

import android.content.Context;

public class UspOsAndroid {
    private final Context context;

    public UspOsAndroid(Context context) {
        this.context = context;
    }
}
