/*
 * Wraps the rule list in an event object; the reference is fixed at construction, since there is
 * no setter, and is handed out as given, so the receiver sees the same ArrayList.
 */
package com.huawei.smarthome.service.rule.event;

import com.huawei.smarthome.service.rule.bean.Rule;

import java.util.ArrayList;

/**
 * Event carrying the rules the cloud returned for the current home.
 */
public class EventQueryRulesDone {
    private ArrayList<Rule> rules;

    public EventQueryRulesDone(ArrayList<Rule> rules) {
        this.rules = rules;
    }

    public ArrayList<Rule> getRules() {
        return this.rules;
    }
}
