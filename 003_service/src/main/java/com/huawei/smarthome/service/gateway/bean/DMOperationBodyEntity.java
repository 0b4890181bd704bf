/*
 * Serializable data holder for one bundle version event: versions, bundle and device names,
 * confirmation details, upgrade, reboot and reset results, error text and event and trigger ids.
 * Every property is read and written through a plain getter and setter with no validation,
 * conversion or derived value. Each String field starts as null and needConfirm starts as false
 * until a setter runs. toString renders every field for logging.
 */
package com.huawei.smarthome.service.gateway.bean;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * class shape. Adding, removing or retyping a field changes that value, and copies serialized
 * before the change then fail to deserialize.
 */
public class DMOperationBodyEntity implements Serializable {
    private String bundleOriginalVersion;

    private String bundleVersion;

    private String eventType;

    private String bundleName;

    private String notifyTime;

    private String deviceType;

    private String deviceName;

    /**
     * A primitive boolean defaults to false, so an object that never had setNeedConfirm called
     * cannot be told apart from one explicitly set to false.
     */
    private boolean needConfirm;

    /**
     * The confirmation fields are independent strings. Nothing here ties them to needConfirm or
     * requires them to be filled when it is true.
     */
    private String confirmResult;

    private String confirmTime;

    private String confirmBy;

    private String upgradeResult;

    private String rebootResult;

    private String resetResult;

    private String upgradeTime;

    private String errorCode;

    private String description;

    private String eventId;

    private String triggerId;

    private String notifyType;

    public String getBundleOriginalVersion() {
        return bundleOriginalVersion;
    }

    public void setBundleOriginalVersion(String bundleOriginalVersion) {
        this.bundleOriginalVersion = bundleOriginalVersion;
    }

    public String getBundleVersion() {
        return bundleVersion;
    }

    public void setBundleVersion(String bundleVersion) {
        this.bundleVersion = bundleVersion;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getBundleName() {
        return bundleName;
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public String getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(String notifyTime) {
        this.notifyTime = notifyTime;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Uses the "is" prefix that JavaBeans-style mappers expect for a primitive boolean, so the
     * property maps to the name needConfirm.
     */
    public boolean isNeedConfirm() {
        return needConfirm;
    }

    public void setNeedConfirm(boolean needConfirm) {
        this.needConfirm = needConfirm;
    }

    public String getConfirmResult() {
        return confirmResult;
    }

    public void setConfirmResult(String confirmResult) {
        this.confirmResult = confirmResult;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    public String getConfirmBy() {
        return confirmBy;
    }

    public void setConfirmBy(String confirmBy) {
        this.confirmBy = confirmBy;
    }

    public String getUpgradeResult() {
        return upgradeResult;
    }

    public void setUpgradeResult(String upgradeResult) {
        this.upgradeResult = upgradeResult;
    }

    public String getRebootResult() {
        return rebootResult;
    }

    public void setRebootResult(String rebootResult) {
        this.rebootResult = rebootResult;
    }

    public String getResetResult() {
        return resetResult;
    }

    public void setResetResult(String resetResult) {
        this.resetResult = resetResult;
    }

    public String getUpgradeTime() {
        return upgradeTime;
    }

    public void setUpgradeTime(String upgradeTime) {
        this.upgradeTime = upgradeTime;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getTriggerId() {
        return triggerId;
    }

    public void setTriggerId(String triggerId) {
        this.triggerId = triggerId;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }

    /**
     * Lists the fields in declaration order. String values are wrapped in single quotes and
     * needConfirm is printed bare. A null String is concatenated as the text null inside the
     * quotes, so eventId left unset prints as eventId='null'. That output looks the same as an
     * eventId holding the four-letter text null.
     */
    @Override
    public String toString() {
        return "DMOperationBodyEntity{"
                + "bundleOriginalVersion='"
                + bundleOriginalVersion
                + '\''
                + ", bundleVersion='"
                + bundleVersion
                + '\''
                + ", eventType='"
                + eventType
                + '\''
                + ", bundleName='"
                + bundleName
                + '\''
                + ", notifyTime='"
                + notifyTime
                + '\''
                + ", deviceType='"
                + deviceType
                + '\''
                + ", deviceName='"
                + deviceName
                + '\''
                + ", needConfirm="
                + needConfirm
                + ", confirmResult='"
                + confirmResult
                + '\''
                + ", confirmTime='"
                + confirmTime
                + '\''
                + ", confirmBy='"
                + confirmBy
                + '\''
                + ", upgradeResult='"
                + upgradeResult
                + '\''
                + ", rebootResult='"
                + rebootResult
                + '\''
                + ", resetResult='"
                + resetResult
                + '\''
                + ", upgradeTime='"
                + upgradeTime
                + '\''
                + ", errorCode='"
                + errorCode
                + '\''
                + ", description='"
                + description
                + '\''
                + ", eventId='"
                + eventId
                + '\''
                + ", triggerId='"
                + triggerId
                + '\''
                + ", notifyType='"
                + notifyType
                + '\''
                + '}';
    }
}
