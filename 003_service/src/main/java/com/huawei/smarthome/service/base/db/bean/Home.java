/*
 * An ORMLite entity for table t_home, handled by HomeDaoImpl. It is keyed by the home id and holds
 * a gateway key, a time zone id, a position and a radius.
 */
package com.huawei.smarthome.service.base.db.bean;

import com.huawei.smarthome.service.base.db.dao.impl.HomeDaoImpl;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A home of the user, as the cloud lists it; position in degrees times 1,000,000.
 */
@DatabaseTable(tableName = "t_home", daoClass = HomeDaoImpl.class)
public class Home implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The primary key is the id the cloud lists, set by the caller rather than generated.
     */
    @DatabaseField(id = true, canBeNull = false)
    private int id;

    @DatabaseField
    private String gatewayKey;

    /**
     * Kept as the text identifier, not converted to a time zone object.
     */
    @DatabaseField
    private String timezoneID;

    /**
     * These are whole numbers: for example, a latitude of 48.858844 degrees is stored as 48858844.
     */
    @DatabaseField
    private long latitude;

    @DatabaseField
    private long longitude;

    @DatabaseField
    private int radius;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGatewayKey() {
        return gatewayKey;
    }

    public void setGatewayKey(String gatewayKey) {
        this.gatewayKey = gatewayKey;
    }

    public String getTimezoneID() {
        return timezoneID;
    }

    public void setTimezoneID(String timezoneID) {
        this.timezoneID = timezoneID;
    }

    public long getLatitude() {
        return latitude;
    }

    public void setLatitude(long latitude) {
        this.latitude = latitude;
    }

    public long getLongitude() {
        return longitude;
    }

    public void setLongitude(long longitude) {
        this.longitude = longitude;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
