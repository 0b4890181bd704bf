/*
 * The same contract for rule conditions: serializable, with a string type.
 */
package com.huawei.smarthome.service.rule.itf;

import java.io.Serializable;

public interface RuleConditionable extends Serializable {
    public String getType();
}
