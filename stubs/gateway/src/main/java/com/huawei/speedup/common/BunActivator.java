// Stand-in for the broadband speedup / registration SDK's activator (com.huawei.speedup.common.
// BunActivator), which is not available here.
package com.huawei.speedup.common;

import org.osgi.framework.BundleContext;

/**
 * Activates the SDK for the bundle that uses it.
 */
public final class BunActivator {
    private static final BunActivator INSTANCE = new BunActivator();

    private BunActivator() {
    }

    public static BunActivator getInstance() {
        return INSTANCE;
    }

    public void init(BundleContext context) {
    }
}
