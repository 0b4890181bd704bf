// Stand-in for the broadband speedup / registration SDK's engine (com.huawei.speedup.common.
// CommonEngine), which is not available here.
package com.huawei.speedup.common;

import org.osgi.framework.BundleContext;

/**
 * The SDK's engine: takes the bundle context the SDK works with and the connection-manager switch;
 * the stand-in has no use for either.
 */
public final class CommonEngine {
    private static final CommonEngine INSTANCE = new CommonEngine();

    private CommonEngine() {
    }

    public static CommonEngine getInstance() {
        return INSTANCE;
    }

    public void init(BundleContext context) {
    }

    /** Switches the SDK's connection manager on or off. */
    public void enableCMManager(boolean enabled) {
    }

    /** Releases the engine (the SDK spells it "unint"). */
    public void unint() {
    }

}
