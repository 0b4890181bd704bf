/*
 * An ORMLite entity for table t_file_down_record, handled by FileDownRecordDaoImpl. Its one table
 * holds two kinds of rows: the three-string constructor builds a task row and the three-int
 * constructor builds a per-thread row. The columns a row does not use keep their defaults, null or
 * 0.
 */
package com.huawei.smarthome.service.base.db.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.service.base.db.dao.impl.FileDownRecordDaoImpl;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A resumable download: a task row (name, downpath, type) and, pointing to it by pid, one row per thread
 * with the length that thread has downloaded.
 */
@DatabaseTable(tableName = "t_file_down_record", daoClass = FileDownRecordDaoImpl.class)
public class FileDownRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Assigned by the database on insert and kept out of JSON by the JSONField flags.
     */
    @DatabaseField(generatedId = true, canBeNull = false)
    @JSONField(serialize = false, deserialize = false)
    private int id;

    @DatabaseField
    private String name;

    @DatabaseField
    private String downpath;

    @DatabaseField
    private String type;

    @DatabaseField
    private int pid;

    @DatabaseField
    private int threadid;

    @DatabaseField
    private int downlength;

    /**
     * ORMLite uses this no-argument constructor to build the rows it reads back.
     */
    public FileDownRecord() {
    }

    public FileDownRecord(String name, String downpath, String type) {
        this.name = name;
        this.downpath = downpath;
        this.type = type;
    }

    /**
     * For example, new FileDownRecord(5, 2, 4096) is thread 2 of the task whose id is 5, with 4096
     * downloaded so far; its name, downpath and type stay null.
     */
    public FileDownRecord(int pid, int threadid, int downlength) {
        this.pid = pid;
        this.threadid = threadid;
        this.downlength = downlength;
    }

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

    public String getDownpath() {
        return downpath;
    }

    public void setDownpath(String downpath) {
        this.downpath = downpath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getThreadid() {
        return threadid;
    }

    public void setThreadid(int threadid) {
        this.threadid = threadid;
    }

    public int getDownlength() {
        return downlength;
    }

    public void setDownlength(int downlength) {
        this.downlength = downlength;
    }
}
