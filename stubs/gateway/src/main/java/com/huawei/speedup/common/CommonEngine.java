// Stand-in for the broadband speedup / registration SDK's engine (com.huawei.speedup.common.
// CommonEngine), which is not available here.
package com.huawei.speedup.common;

import org.osgi.framework.BundleContext;

/**
 * The SDK's engine: holds the bundle context the SDK works with and the connection-manager switch.
 */
public final class CommonEngine {
    private static final CommonEngine INSTANCE = new CommonEngine();

    private volatile BundleContext context;

    private volatile boolean cmManagerEnabled = true;

    private CommonEngine() {
    }

    public static CommonEngine getInstance() {
        return INSTANCE;
    }

    public void init(BundleContext context) {
        this.context = context;
    }

    /** Switches the SDK's connection manager on or off. */
    public void enableCMManager(boolean enabled) {
        this.cmManagerEnabled = enabled;
    }

    /** Releases the engine (the SDK spells it "unint"). */
    public void unint() {
        this.context = null;
        this.cmManagerEnabled = true;
    }

}
