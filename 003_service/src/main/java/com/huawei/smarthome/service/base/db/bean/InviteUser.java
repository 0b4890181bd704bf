/*
 * An ORMLite entity for table t_invite_user, handled by InviteUserDaoImpl. Each row holds one user
 * id with a phone, role type, confirm status and contact name.
 */
package com.huawei.smarthome.service.base.db.bean;

import com.huawei.smarthome.service.base.db.dao.impl.InviteUserDaoImpl;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A member of the home: an invited user or, with role "device", a device user.
 */
@DatabaseTable(tableName = "t_invite_user", daoClass = InviteUserDaoImpl.class)
public class InviteUser implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The user id is the primary key and is not generated, so storing the same user again targets
     * the same row.
     */
    @DatabaseField(id = true, canBeNull = false)
    private int userId;

    /**
     * phone is a string, so leading zeros and a plus sign are kept.
     */
    @DatabaseField
    private String phone;

    @DatabaseField
    private String roleType;

    /**
     * An int that defaults to 0, and this class gives its values no meaning.
     */
    @DatabaseField
    private int confirmStatus;

    @DatabaseField
    private String contactName;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public int getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(int confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }
}
