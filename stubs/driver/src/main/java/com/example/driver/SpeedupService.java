// Stand-in for a device driver maker's bundle, which is not available here: the example bundle's
// broadband speedup service, which asks the cloud through the proxy bundle's BroadbandSpeedupService.
package com.example.driver;

import com.huawei.smarthome.proxy.service.BroadbandSpeedupService;

import org.json.JSONObject;
import org.osgi.framework.BundleContext;

/**
 * Starts and stops a speedup service of the broadband line, and tells what the cloud keeps of them.
 */
public class SpeedupService extends BroadbandSpeedupService {
    public SpeedupService(BundleContext context) {
        super(context);
    }

    @Override
    public int startSpeedup(String speedUpServiceID, String speed, String desc, long sessionTimeout) {
        return execSpeedup(speedUpServiceID, speed, (int) sessionTimeout, desc, OpenType.START);
    }

    @Override
    public int stopSpeedup(String speedUpServiceID, String desc) {
        return execSpeedup(speedUpServiceID, null, 0, desc, OpenType.STOP);
    }

    /** The cloud's answer on the services named in the list, or null when it could not be asked. */
    public JSONObject querySpeedInfo(String serviceCodeList) {
        return execQuerySpeedInfo(serviceCodeList);
    }
}
