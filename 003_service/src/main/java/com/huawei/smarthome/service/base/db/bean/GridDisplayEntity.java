/*
 * An ORMLite entity for table t_grid_display, handled by GridDisplayEntityDaoImpl, that holds an
 * id and a type string.
 */
package com.huawei.smarthome.service.base.db.bean;

import com.huawei.smarthome.service.base.db.dao.impl.GridDisplayEntityDaoImpl;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A shortcut on the home layout: a "device" or a "rule" by its id.
 */
@DatabaseTable(tableName = "t_grid_display", daoClass = GridDisplayEntityDaoImpl.class)
public class GridDisplayEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The primary key is not generated, so the caller sets it. Because type is not part of the
     * key, a device and a rule with the same number cannot both be stored.
     */
    @DatabaseField(id = true, canBeNull = false)
    private int id;

    @DatabaseField
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
