/*
 * Serializable holder of a user's name, phone and email, all strings that stay null until set; it
 * carries no id, so nothing in it ties it to one account.
 */
package com.huawei.smarthome.service.user.bean;

import java.io.Serializable;

/**
 * The current user as the cloud returns it: the name, phone and email that modifyUserInfo keeps.
 */
public class SimpleInviteUser implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String phone;
    private String email;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
