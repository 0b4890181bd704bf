/*
 * A rule action must be serializable and report its kind as a string.
 */
package com.huawei.smarthome.service.rule.itf;

import java.io.Serializable;

public interface RuleActionable extends Serializable {
    public String getType();
}
