/*
 * Serializable holder for the home id and role type of the home the current user is logged into;
 * both fields are plain, unchecked getter/setter pairs.
 */
package com.huawei.smarthome.service.user.bean;

import java.io.Serializable;

/**
 * 当前用户登录家信息
 *
 */
public class UserHomeInfo implements Serializable {
    private int homeId;
    private String roleType;

    public int getHomeId() {
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }
}
