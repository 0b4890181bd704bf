/*
 * Holds a home's subscription record in t_home_provisioning, keyed by subscriptionId, together
 * with the services it includes. The services are stored as a JSON string column and mirrored in a
 * list of ProvisioningServiceDetail; the getters and setters for the two forms fill whichever one
 * is empty from the other. The availability checks read that list and look up a service by its
 * type, where the first entry of a matching type decides the answer.
 */
package com.huawei.smarthome.service.base.db.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.service.base.db.dao.impl.ProvisioningDaoImpl;
import com.huawei.smarthome.service.provisioning.bean.ProvisioningServiceDetail;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName = "t_home_provisioning", daoClass = ProvisioningDaoImpl.class)
public class Provisioning implements Serializable {
    /**
     * Column names for homeId and subscriptionId, matching the field names.
     */
    public static final String COLUMN_HOME_ID = "homeId";

    public static final String COLUMN_SUB_ID = "subscriptionId";

    @DatabaseField(id = true, canBeNull = false)
    private String subscriptionId;

    @DatabaseField
    private int homeId;

    @DatabaseField
    private String accountId;

    @DatabaseField
    private String name;

    @DatabaseField
    private String description;

    @DatabaseField
    private String subscriptionStatus;

    @DatabaseField
    private String servicesString;

    /**
     * In-memory form of servicesString; it has no DatabaseField, so only the string reaches the
     * table.
     */
    @JSONField
    private List<ProvisioningServiceDetail> services;

    public int getHomeId() {
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public void setSubscriptionStatus(String subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    public List<ProvisioningServiceDetail> getServices() {
        // A null or empty list is rebuilt from servicesString; setServices then writes it back as
        // a string only when parsing gave a non-empty list.
        if (services == null || services.isEmpty()) {
            services = JSONObject.parseArray(servicesString, ProvisioningServiceDetail.class);
            setServices(services);
        }
        return services;
    }

    public void setServices(List<ProvisioningServiceDetail> services) {
        this.services = services;
        // A null or empty list leaves servicesString as it was, so clearing the list does not
        // clear the column.
        if (services != null && !services.isEmpty()) {
            setServicesString(JSONObject.toJSONString(services));
        }
    }

    public String getServicesString() {
        if (TextUtils.isEmpty(servicesString) && services != null && !services.isEmpty()) {
            setServicesString(JSONObject.toJSONString(services));
        }
        return servicesString;
    }

    public void setServicesString(String servicesString) {
        this.servicesString = servicesString;
        // The string is parsed only while the list is null or empty; a list already holding
        // entries is kept even if the new string differs.
        if (services == null || services.isEmpty()) {
            services = JSONObject.parseArray(servicesString, ProvisioningServiceDetail.class);
            setServices(services);
        }
    }

    /**
     * True only for the exact lowercase status activated.
     */
    public boolean isProvisioningActived() {
        return "activated".equals(subscriptionStatus);
    }

    public boolean isCallAvailable() {
        if (getServices() == null || getServices().isEmpty()) {
            return false;
        }
        // Only the first call entry is examined; later call entries are never reached.
        for (ProvisioningServiceDetail serviceDetail : services) {
            if ("call".equals(serviceDetail.getType())) {
                return "activated".equals(serviceDetail.getStatus());
            }
        }
        return false;
    }

    public boolean isSMSAvailable() {
        // isHaveSMSService calls getServices, which fills the services field that the loop below
        // reads. Example: a single sms entry with status activated and quota 0 passes that check
        // but makes this method return false.
        if (!isHaveSMSService()) {
            return false;
        }
        for (ProvisioningServiceDetail serviceDetail : services) {
            if ("sms".equals(serviceDetail.getType())) {
                return "activated".equals(serviceDetail.getStatus()) && serviceDetail.getQuota() > 0;
            }
        }
        return false;
    }

    public boolean isHaveSMSService() {
        if (getServices() == null || getServices().isEmpty()) {
            return false;
        }
        for (ProvisioningServiceDetail serviceDetail : services) {
            if ("sms".equals(serviceDetail.getType())) {
                return "activated".equals(serviceDetail.getStatus());
            }
        }
        return false;
    }

    public boolean isCloudStorageAvailable() {
        // An empty string returns false even if the list is set; otherwise re-setting the same
        // string parses it into services when the list is still empty, before the loop reads it.
        if (TextUtils.isEmpty(servicesString)) {
            return false;
        }
        setServicesString(servicesString);

        for (ProvisioningServiceDetail serviceDetail : services) {
            if ("cloudStorage".equals(serviceDetail.getType())) {
                return "activated".equals(serviceDetail.getStatus());
            }
        }
        return false;
    }

    @Override
    public String toString() {
        String result = new StringBuilder().append("\n{\n")
            .append(" subscriptionId:")
            .append(subscriptionId)
            .append("\n")
            .append(" accountId:")
            .append(accountId)
            .append("\n")
            .append(" name:")
            .append(name)
            .append("\n")
            .append(" subscriptionStatus:")
            .append(subscriptionStatus)
            .append("\n")
            .append(" services:")
            .append(servicesString)
            .append("\n}\n")
            .toString();
        return result;
    }
}
