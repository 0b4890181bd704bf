/*
 * Serializable holder, with a fixed serialVersionUID of 1, of the fields for creating an account:
 * name, email, phone, password and timezone, all strings that are null until set.
 */
package com.huawei.smarthome.service.user.bean;

import java.io.Serializable;

/**
 * The account to register.
 */
public class UserRegisterEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;

    private String email;

    private String phone;

    private String password;

    /**
     * The timezone is free text here, and nothing in the class checks its form.
     */
    private String timezone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
