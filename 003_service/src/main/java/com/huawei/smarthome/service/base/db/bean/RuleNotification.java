/*
 * ORMLite maps this bean to the t_rule_notification table and builds its DAO from
 * RuleNotificationDaoImpl, while fastjson reads and writes the same object. One instance therefore
 * serves both as a stored row and as JSON. Email, phone and push are separate nullable string
 * columns, one for each channel.
 */
package com.huawei.smarthome.service.base.db.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.service.base.db.dao.impl.RuleNotificationDaoImpl;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A notification of a rule to an account by push, SMS or email.
 */
@DatabaseTable(tableName = "t_rule_notification", daoClass = RuleNotificationDaoImpl.class)
public class RuleNotification implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The database assigns this on insert, so it stays 0 on a new object until it is stored;
     * fastjson skips it both ways, so JSON never carries or sets it.
     */
    @DatabaseField(generatedId = true, canBeNull = false)
    @JSONField(serialize = false, deserialize = false)
    private int id;

    /**
     * Plain int columns with no foreign-key mapping, so a rule or account id that was never set is
     * stored as 0 rather than rejected.
     */
    @DatabaseField
    private int ruleId;

    @DatabaseField
    private int accountId;

    @DatabaseField
    private String title;

    @DatabaseField
    private String email;

    @DatabaseField
    private String phone;

    @DatabaseField
    private String push;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRuleId() {
        return ruleId;
    }

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPush() {
        return push;
    }

    public void setPush(String push) {
        this.push = push;
    }
}
