// Stands in for the phone app's cloud SDK Android binding (com.huawei.uspos.android.UspOsAndroid),
// which hands the SDK the app context; the stand-in has no use for it.
package com.huawei.uspos.android;

import android.content.Context;

public class UspOsAndroid {
    public UspOsAndroid(Context context) {
    }
}
