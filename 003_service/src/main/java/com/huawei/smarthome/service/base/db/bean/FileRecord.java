/*
 * An ORMLite entity for table t_file_record, handled by FileRecordDaoImpl. Each row maps a group
 * id and a key to a local file path.
 */
package com.huawei.smarthome.service.base.db.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.service.base.db.dao.impl.FileRecordDaoImpl;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The local path of a file kept for an item (by its key) in a group.
 */
@DatabaseTable(tableName = "t_file_record", daoClass = FileRecordDaoImpl.class)
public class FileRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Generated by the database on insert and kept out of JSON by the JSONField flags.
     */
    @DatabaseField(generatedId = true, canBeNull = false)
    @JSONField(serialize = false, deserialize = false)
    private int id;

    /**
     * No unique constraint is declared, so the table itself does not stop two rows from having the
     * same groupId and key.
     */
    @DatabaseField
    private int groupId;

    @DatabaseField
    private String key;

    @DatabaseField
    private String path;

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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
