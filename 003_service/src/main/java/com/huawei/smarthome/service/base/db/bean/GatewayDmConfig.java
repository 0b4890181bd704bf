/*
 * Persists one DM configuration string per home in t_dmconfig, keyed by the integer homeId column.
 */
package com.huawei.smarthome.service.base.db.bean;

import com.huawei.smarthome.service.base.db.dao.impl.GatewayDmConfigDaoImpl;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

//网关DM配置
@DatabaseTable(tableName = "t_dmconfig", daoClass = GatewayDmConfigDaoImpl.class)
public class GatewayDmConfig implements Serializable {

    /**
     * Matches the name of the homeId primary-key column, so queries can refer to it through this
     * constant.
     */
    public static final String HOME_ID = "homeId";

    /**
     * Primary key and non-null, so each home has at most one row.
     */
    @DatabaseField(id = true, canBeNull = false)
    public int homeId;

    @DatabaseField
    public String DmConfigs;

    public int getHomeId() {
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public String getDmConfigs() {
        return DmConfigs;
    }

    public void setDmConfig(String dmConfigs) {
        DmConfigs = dmConfigs;
    }
}
