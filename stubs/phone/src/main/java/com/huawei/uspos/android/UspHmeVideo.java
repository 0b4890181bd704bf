// Stands in for the phone app's cloud SDK video engine binding (com.huawei.uspos.android.UspHmeVideo):
// the render views, each known to the SDK by a window handle.
package com.huawei.uspos.android;

import android.content.Context;
import android.view.SurfaceView;

import java.util.HashMap;
import java.util.Map;

public class UspHmeVideo {
    private static final Map<SurfaceView, Long> VIEWS = new HashMap<>();
    private static long sLastHandle;

    public static void initial(Context context) {
    }

    /** The window handle of a view, given out the first time the view is asked for. */
    public static synchronized long getHandle(SurfaceView view) {
        Long handle = VIEWS.get(view);
        if (handle == null) {
            handle = ++sLastHandle;
            VIEWS.put(view, handle);
        }
        return handle;
    }

    public static synchronized void deleteRemoteView(SurfaceView view) {
        VIEWS.remove(view);
    }
}
