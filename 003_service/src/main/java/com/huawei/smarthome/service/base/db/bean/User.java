/*
 * ORMLite maps this bean to t_user through UserDaoImpl, holding a generated id and the username;
 * fastjson reads and writes only the username, since id is excluded both ways.
 */
package com.huawei.smarthome.service.base.db.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.service.base.db.dao.impl.UserDaoImpl;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The current user's account, as the cloud returns it.
 */
@DatabaseTable(tableName = "t_user", daoClass = UserDaoImpl.class)
public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Assigned by the database on insert, so a user parsed from JSON has id 0 until it is stored.
     */
    @DatabaseField(generatedId = true, canBeNull = false)
    @JSONField(serialize = false, deserialize = false)
    private int id;

    @DatabaseField
    private String username;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
