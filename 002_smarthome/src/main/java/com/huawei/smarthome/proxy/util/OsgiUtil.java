/*
 * Wraps OSGi service-registry lookups so callers get null, an empty list or false instead of
 * exceptions, and can ask the framework for a refresh. Each lookup first rejects a null context or
 * class. It then asks the BundleContext for references and turns them into service objects with
 * getService. A bad filter (InvalidSyntaxException) or a context whose bundle has stopped
 * (IllegalStateException) is logged and swallowed. The only state shared between calls is the
 * class logger.
 */
package com.huawei.smarthome.proxy.util;

import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.wiring.FrameworkWiring;

/**
 * Service look-ups that answer null or an empty list instead of throwing.
 */
public final class OsgiUtil {
    private static final LogService logger = LogServiceFactory.getLogService(OsgiUtil.class);

    private OsgiUtil() {
    }

    /**
     * The best-ranked service of the class that matches the filter.
     *
     * @param filter an LDAP filter, or null for any
     * @return the service, or null when there is none (or no context, or a bad filter)
     */
    public static <T> T getService(BundleContext context, Class<T> clazz, String filter) {
        if (context == null || clazz == null) {
            return null;
        }
        try {
            ServiceReference<T> ref;
            // With no filter, the framework picks the reference itself. With a filter, all matches
            // are fetched and the greatest by ServiceReference ordering wins: a ranking of 10
            // beats 0, and on equal ranking the lower service id wins.
            if (filter == null) {
                ref = context.getServiceReference(clazz);
            } else {
                // Copied into an ArrayList for Collections.max. The isEmpty check keeps max from
                // throwing NoSuchElementException when nothing matches.
                List<ServiceReference<T>> refs = new ArrayList<ServiceReference<T>>(
                        context.getServiceReferences(clazz, filter));
                // the natural order puts the best-ranked reference last
                ref = refs.isEmpty() ? null : Collections.max(refs);
            }
            // getService itself can answer null, for example when the service went away after the
            // lookup, and that null is passed on.
            return ref == null ? null : context.getService(ref);
        } catch (InvalidSyntaxException e) {
            logger.e("Invalid service filter " + filter, e);
        } catch (IllegalStateException e) {
            logger.e("Bundle context no longer valid", e);
        }
        return null;
    }

    /**
     * All services of the class that match the filter; never null.
     *
     * @param filter an LDAP filter, or null for any
     * @param sortByRanking true to list the best-ranked service first
     */
    public static <T> List<T> getAllService(BundleContext context, Class<T> clazz, String filter,
            boolean sortByRanking) {
        // Created before anything can fail, so every exit returns a non-null list holding whatever
        // was collected before an exception.
        List<T> result = new ArrayList<T>();
        if (context == null || clazz == null) {
            return result;
        }
        try {
            List<ServiceReference<T>> refs = new ArrayList<ServiceReference<T>>(
                    context.getServiceReferences(clazz, filter));
            if (sortByRanking) {
                // ServiceReference sorts from worst to best, so reversing puts the highest ranking
                // first; without the flag, the framework's order is kept.
                Collections.sort(refs, Collections.reverseOrder());
            }
            for (ServiceReference<T> ref : refs) {
                T service = context.getService(ref);
                // References whose service has gone answer null and are skipped, so the list can
                // be shorter than the references found.
                if (service != null) {
                    result.add(service);
                }
            }
        } catch (InvalidSyntaxException e) {
            logger.e("Invalid service filter " + filter, e);
        } catch (IllegalStateException e) {
            logger.e("Bundle context no longer valid", e);
        }
        return result;
    }

    /** Whether the event is about a service registered under the class's name. */
    public static boolean isEventOf(ServiceEvent event, Class<?> clazz) {
        if (event == null || clazz == null) {
            return false;
        }
        // OBJECTCLASS lists every class name the service was registered under, and a match on any
        // one counts. The comparison is by name, so a copy of the class from another class loader
        // still matches.
        Object classes = event.getServiceReference().getProperty(Constants.OBJECTCLASS);
        if (classes instanceof String[]) {
            for (String name : (String[]) classes) {
                if (clazz.getName().equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Asks the framework to refresh the bundles whose old wiring is still in use (updated or
     * uninstalled ones), so that services they would provide can come up. Returns at once; the
     * refresh runs in the background.
     */
    public static void refreshOSGI(BundleContext context) {
        if (context == null) {
            return;
        }
        try {
            // The refresh goes through the system bundle's FrameworkWiring. refreshBundles(null)
            // refreshes the removal-pending bundles, which are fetched first only for the log
            // line.
            Bundle system = context.getBundle(Constants.SYSTEM_BUNDLE_ID);
            FrameworkWiring wiring = system == null ? null : system.adapt(FrameworkWiring.class);
            if (wiring != null) {
                Collection<Bundle> pending = wiring.getRemovalPendingBundles();
                logger.i("Refreshing the framework, removal pending bundles={0}", pending);
                wiring.refreshBundles(null);
            }
        } catch (RuntimeException e) {
            logger.e("Failed to refresh the framework", e);
        }
    }
}
