/*
 * An ORMLite entity for table t_room, handled by RoomDaoImpl. It is keyed by the room id and holds
 * a name, a description and the id of its home.
 */
package com.huawei.smarthome.service.base.db.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.service.base.db.dao.impl.RoomDaoImpl;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A room of the home. The cloud and its pushes name the id "roomId".
 */
@DatabaseTable(tableName = "t_room", daoClass = RoomDaoImpl.class)
public class Room implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The column stays id while fastjson reads and writes it as roomId, so JSON from the cloud
     * fills the primary key directly. The key is not generated.
     */
    @DatabaseField(id = true, canBeNull = false)
    @JSONField(name = "roomId")
    private int id;

    @DatabaseField
    private String name;

    @DatabaseField
    private String description;

    /**
     * homeId holds a Home id as a plain int, with no foreign-key constraint declared.
     */
    @DatabaseField
    private int homeId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getHomeId() {
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }
}
