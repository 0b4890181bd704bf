/*
 * Serializable description of one service in a package: its type, its status string and an int
 * quota. Type and status are unchecked strings. The quota reads zero while unset, and no range is
 * enforced.
 */
package com.huawei.smarthome.service.provisioning.bean;

import java.io.Serializable;

/**
 * 增值套餐中的单项服务，如 call、sms、cloudStorage
 */
public class ProvisioningServiceDetail implements Serializable {
    private String type;

    private String status;

    private int quota;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getQuota() {
        return quota;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }
}
