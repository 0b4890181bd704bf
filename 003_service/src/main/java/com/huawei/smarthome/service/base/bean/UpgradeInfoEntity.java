/*
 * Holds one upgrade package description (file name, versions, checksum, date, size, text, download
 * URLs, operation id and a force flag) through plain getters and setters. isForceUpgrade is the
 * only logic: it combines the force flag with a comma-separated version list to decide whether a
 * given installed version must upgrade.
 */
package com.huawei.smarthome.service.base.bean;

import android.text.TextUtils;

import com.huawei.smarthome.service.base.IUnconfusable;

import java.util.List;

public class UpgradeInfoEntity implements IUnconfusable {
    private static final long serialVersionUID = 1L;
    private String file_name; // 升级文件名称
    private String platform;
    private String version = null; // 升级文件版本号,即待升级版本号
    private String oversion = null; // 升级固件版本号
    private String checkCode; // md5/sha256校验码
    private String date; // 文件发布日期
    private long size; // 升级包大小
    private String description; // 升级描述信息
    private boolean forceUpgrade; // 强制升级 false=非强制升级;true=强制升级
    private String appStore; // 应用市场
    private List<String> dmUrl; // 升级软件下载路径
    private String operationId; // 升级操作ID

    /**
     * Comma-separated versions that must upgrade when forceUpgrade is true; read only by
     * isForceUpgrade.
     */
    private String forceUpgVersion;

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOversion() {
        return oversion;
    }

    public void setOversion(String oversion) {
        this.oversion = oversion;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the raw flag; isForceUpgrade also requires the current version to be listed in
     * forceUpgVersion.
     */
    public boolean getForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public String getAppStore() {
        return appStore;
    }

    public void setAppStore(String appStore) {
        this.appStore = appStore;
    }

    public List<String> getDmUrl() {
        return dmUrl;
    }

    public void setDmUrl(List<String> dmUrl) {
        this.dmUrl = dmUrl;
    }

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public String getForceUpgVersion() {
        return forceUpgVersion;
    }

    public void setForceUpgVersion(String forceUpgVersion) {
        this.forceUpgVersion = forceUpgVersion;
    }

    /**
     * 指定的版本是否需要强制升级
     *
     * @param currentVersion 当前版本号
     */
    public boolean isForceUpgrade(String currentVersion) {
        if (forceUpgrade) {
            if (!TextUtils.isEmpty(forceUpgVersion)) {
                // Entries are not trimmed, so in "1.0.1, 1.0.2" the second entry is " 1.0.2" and
                // does not match "1.0.2".
                String[] upgVersions = forceUpgVersion.split(",");
                if (upgVersions != null && upgVersions.length > 0) {
                    for (String version : upgVersions) {
                        // A null currentVersion never matches, since equals(null) is false.
                        if (version.equals(currentVersion)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }
}
