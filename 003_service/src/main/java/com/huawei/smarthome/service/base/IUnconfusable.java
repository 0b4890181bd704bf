/*
 * Empty marker interface; UpgradeInfoEntity implements it to carry the tag.
 */
package com.huawei.smarthome.service.base;

public interface IUnconfusable {}
