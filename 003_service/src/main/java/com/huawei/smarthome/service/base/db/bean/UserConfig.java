/*
 * ORMLite maps this bean to t_user_config through UserConfigDaoImpl; each row is one type, key and
 * value triple of strings, plus a generated id that fastjson never reads or writes.
 */
package com.huawei.smarthome.service.base.db.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.service.base.db.dao.impl.UserConfigDaoImpl;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One setting of the user, found by its type.
 */
@DatabaseTable(tableName = "t_user_config", daoClass = UserConfigDaoImpl.class)
public class UserConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Generated on insert; until then it is 0, which toString prints as id=0.
     */
    @DatabaseField(generatedId = true, canBeNull = false)
    @JSONField(serialize = false, deserialize = false)
    private int id;

    @DatabaseField
    private String type;

    @DatabaseField
    private String key;

    @DatabaseField
    private String value;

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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Builds the text by plain concatenation, so a null type, key or value prints as the quoted
     * word null, for example type='null'.
     */
    @Override
    public String toString() {
        return "UserConfig{" + "id=" + id + ", type='" + type + '\'' + ", key='" + key + '\''
                + ", value='" + value + '\'' + '}';
    }
}
