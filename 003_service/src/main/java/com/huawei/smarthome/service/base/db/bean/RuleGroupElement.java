/*
 * Serializable holder for a list of fastjson JSONObject conditions, with no ORMLite annotations,
 * so it travels as plain data rather than as a table row.
 */
package com.huawei.smarthome.service.base.db.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * A group of rule conditions, each a JSON object.
 */
public class RuleGroupElement implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until setElements is called; the getter hands back this same list, so changes made
     * through it show up here.
     */
    private List<JSONObject> elements;

    public List<JSONObject> getElements() {
        return elements;
    }

    public void setElements(List<JSONObject> elements) {
        this.elements = elements;
    }
}
