// Stand-in for the gateway firmware's log level service interface (ILogLevelService), which is not
// available here. The platform stand-in implements and registers it.
package com.huawei.smartgateway.interfaces;

/**
 * The gateway's current log level for uploaded logs: 1 error, 2 warning, 3 info, 4 debug; other
 * values mean nothing is uploaded.
 */
public interface ILogLevelService {
    int getCurrentLevel();
}
