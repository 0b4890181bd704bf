package com.huawei.smarthome.service.provisioning.util;

/**
 * 配网工具
 */
public class ProvisioningUtil {
}
