// Stand-in for the broadband speedup / registration SDK's configuration (com.huawei.speedup.
// configure.Configuration), which is not available here.
package com.huawei.speedup.configure;

/**
 * The SDK's configuration values. Here each value is the system property "speedup." + its name
 * (for example speedup.serviceName, speedup.serviceCode), null when unset.
 */
public final class Configuration {
    private static final Configuration INSTANCE = new Configuration();

    private Configuration() {
    }

    /** The instance (the SDK spells it "getIntance"). */
    public static Configuration getIntance() {
        return INSTANCE;
    }

    public String getValueByConfigName(String name) {
        return System.getProperty("speedup." + name);
    }

    public String getServiceCode() {
        return getValueByConfigName("serviceCode");
    }
}
