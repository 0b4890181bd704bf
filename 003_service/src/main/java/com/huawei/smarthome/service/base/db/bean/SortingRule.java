/*
 * ORMLite maps this bean to t_sorting_rule through SortingRuleDaoImpl; each row stores one sort
 * number for one key within one group, and fastjson can carry it without the id.
 */
package com.huawei.smarthome.service.base.db.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.service.base.db.dao.impl.SortingRuleDaoImpl;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The stored sort number of one item (by its key) in a group.
 */
@DatabaseTable(tableName = "t_sorting_rule", daoClass = SortingRuleDaoImpl.class)
public class SortingRule implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Generated by the database on insert; it is the only identity ORMLite knows, so nothing here
     * stops two rows from sharing the same groupId and key.
     */
    @DatabaseField(generatedId = true, canBeNull = false)
    @JSONField(serialize = false, deserialize = false)
    private int id;

    @DatabaseField
    private int groupId;

    @DatabaseField
    private String key;

    /**
     * Plain int with no range check; a row never given a number keeps 0.
     */
    @DatabaseField
    private int sortNumber;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }
}
