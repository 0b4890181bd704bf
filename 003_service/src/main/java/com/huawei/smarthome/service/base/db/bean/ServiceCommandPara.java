/*
 * ORMLite maps this bean to t_service_command_para through ServiceCommandParaDaoImpl, storing one
 * parameter as three string columns: its name, its data type and its value.
 */
package com.huawei.smarthome.service.base.db.bean;

import com.huawei.smarthome.service.base.db.dao.impl.ServiceCommandParaDaoImpl;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A parameter of a service command.
 */
@DatabaseTable(tableName = "t_service_command_para", daoClass = ServiceCommandParaDaoImpl.class)
public class ServiceCommandPara implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * No field here is marked as an id, so ORMLite sees the table without an id column, and
     * id-based DAO calls such as queryForId or update cannot work on it.
     */
    @DatabaseField
    private String paraName;

    @DatabaseField
    private String dataType;

    @DatabaseField
    private String value;

    public String getParaName() {
        return paraName;
    }

    public void setParaName(String paraName) {
        this.paraName = paraName;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
