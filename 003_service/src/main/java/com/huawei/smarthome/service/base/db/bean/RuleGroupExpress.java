/*
 * Serializable holder pairing an operator string with a list of RuleGroupElement; it has no ORM
 * annotations and fixes serialVersionUID at 1 so serialized forms stay compatible.
 */
package com.huawei.smarthome.service.base.db.bean;

import java.io.Serializable;
import java.util.List;

public class RuleGroupExpress implements Serializable {
    private String operator;

    private List<RuleGroupElement> groupElements;

    private static final long serialVersionUID = 1L;

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public List<RuleGroupElement> getGroupElements() {
        return groupElements;
    }

    public void setGroupElements(List<RuleGroupElement> groupElements) {
        this.groupElements = groupElements;
    }

}
