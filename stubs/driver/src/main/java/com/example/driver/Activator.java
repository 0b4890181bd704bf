// Stand-in for a device driver maker's bundle, which is not available here: the example driver of a
// ZigBee USB dongle, built on the proxy bundle's driver framework. Its activator.
package com.example.driver;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Starts the dongle driver (its device repository and its USB driver service) and the broadband
 * speedup service.
 */
public class Activator implements BundleActivator {
    private DongleDriver driver;

    @Override
    public void start(BundleContext context) {
        driver = new DongleDriver(context);
        driver.start();
        SpeedupService speedup = new SpeedupService(context);
        speedup.start(speedup);
    }

    @Override
    public void stop(BundleContext context) {
        driver.stop();
    }
}
