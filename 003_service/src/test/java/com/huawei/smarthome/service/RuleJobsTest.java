/*
 * Exercises the rule service's jobs against the test cloud: creating, updating, querying,
 * switching, running and deleting rules, and how the stored rule, its sensor conditions and its
 * SMS notifications follow each step. Setup stages an empty rule list at the cloud and queries it,
 * so each test starts with no stored rules, then registers the test class on the EventBus. The two
 * onEvent methods collect rule pushes and sensor-deletion events into posted, which push-driven
 * tests poll with waitFor. Rules are built by rule as JSON text and created at the cloud through
 * create.
 */
package com.huawei.smarthome.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.huawei.smarthome.service.base.ServiceManager;
import com.huawei.smarthome.service.base.proxy.ProxyManager;
import com.huawei.smarthome.service.base.proxy.itf.RuleServiceProxy;
import com.huawei.smarthome.service.device.itf.DeviceService;
import com.huawei.smarthome.service.rule.bean.Rule;
import com.huawei.smarthome.service.rule.bean.RuleActiveBodyEntity;
import com.huawei.smarthome.service.rule.bean.RuleEnableSMSNotification;
import com.huawei.smarthome.service.rule.bean.RuleInteractiveNA;
import com.huawei.smarthome.service.rule.bean.RuleMqttBodyMultiUser;
import com.huawei.smarthome.service.rule.bean.RuleResponseEntity;
import com.huawei.smarthome.service.rule.event.EventDeleteRuleWhenDeleteSensor;
import com.huawei.smarthome.service.rule.itf.RuleService;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The Rule jobs: the rules at the cloud, their tables, their proxy and their pushes. */
public class RuleJobsTest extends CloudAppTest {
    private static final String SCENES = "/userApp/homes/7/scenes";

    /**
     * Filled by EventBus handlers off the test thread and read by the test, hence a copy-on-write
     * list.
     */
    private final List<Object> posted = new CopyOnWriteArrayList<>();
    private RuleService rules;

    @Before
    public void register() throws Exception {
        rules = ServiceManager.getInstance().getService("Rule");
        login();
        home();
        // the app's rules are the cloud's: none
        cloud("PUT", SCENES, "[]");
        run(rules.queryRule());
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers only events of these two parameter types to this class, so posted holds
     * nothing else.
     */
    public void onEvent(RuleMqttBodyMultiUser event) {
        posted.add(event);
    }

    public void onEvent(EventDeleteRuleWhenDeleteSensor event) {
        posted.add(event);
    }

    @Test
    public void createdRuleIsStoredWithItsParts() {
        int id = create("s1");
        Rule stored = rules.queryRuleByIdFromBD(id);
        assertEquals("Night", stored.getName());
        assertEquals("Europe/Paris", stored.getTimezoneID());
        // Of the rule's two actions only the device command is a typed action; the SMS action is
        // kept as a notification.
        assertEquals(1, stored.getTypedActions().size());
        assertEquals("0033600000000", rules.queryNotification(id, 1).get(0).getPhone());
        // hasRules answers for the sensor named in the rule's condition, here s1.
        assertTrue(rules.hasRules("DoorSensor", "s1"));
        RuleServiceProxy proxy = ProxyManager.getInstance().getServiceProxy(ProxyManager.RULE_SERVICE_PROXY);
        assertTrue(proxy.hasRules());
        assertEquals(1, proxy.queryRulesFromDB().stream().filter(rule -> rule.getId() == id).count());
    }

    @Test
    public void updatedRuleReplacesItsParts() {
        int id = create("s1");
        RuleInteractiveNA rule = rule("s2");
        rule.setId(id);
        rule.setName("Day");
        run(rules.updateRule(rule));
        assertEquals("Day", rules.queryRuleByIdFromBD(id).getName());
        assertFalse(rules.hasRules("DoorSensor", "s1"));
        assertTrue(rules.hasRules("DoorSensor", "s2"));
    }

    @Test
    public void queriedRulesReplaceTheStoredOnes() throws Exception {
        int old = create("s1");
        // The rule has no id yet, so its JSON carries "id":0; rewriting it to 4 makes the cloud
        // list hold rule 4 only.
        cloud("PUT", SCENES, "[" + JSON.toJSONString(rule("s2")).replace("\"id\":0", "\"id\":4") + "]");
        assertEquals(4, ((List<Rule>) run(rules.queryRule())).get(0).getId());
        // The queried list replaces the stored rules, so the rule created before it is gone.
        assertNull(rules.queryRuleByIdFromBD(old));
        cloud("PUT", SCENES + "/4", "{\"name\":\"Day\"}");
        // The single-rule answer holds only a name; the stored name changes while the rule's s2
        // condition stays.
        run(rules.queryRuleById(4));
        assertEquals("Day", rules.queryRuleByIdFromBD(4).getName());
        assertTrue(rules.hasRules("DoorSensor", "s2"));
    }

    @Test
    public void rulesAreActivatedAndDeactivated() {
        int id = create("s1");
        run(rules.inactiveRule(id));
        assertEquals("inactive", rules.queryRuleByIdFromBD(id).getStatus());
        run(rules.activeRule(id));
        assertEquals("active", rules.queryRuleByIdFromBD(id).getStatus());
    }

    @Test
    public void batchStatusChangesKeepTheRulesFound() {
        int id = create("s1");
        run(rules.batchInactiveRule(Arrays.asList(id)));
        // Id 99 is not a known rule, so the answer is Partial OK while the known rule still
        // becomes active; the unknown 777 below leaves the known one inactive the same way.
        RuleActiveBodyEntity body = (RuleActiveBodyEntity) run(rules.batchActiveRule(Arrays.asList(id, 99)));
        assertEquals("Partial OK", body.getResult().getResultCode());
        assertEquals("active", rules.queryRuleByIdFromBD(id).getStatus());
        run(rules.batchInactiveRule(Arrays.asList(id, 777)));
        assertEquals("inactive", rules.queryRuleByIdFromBD(id).getStatus());
    }

    @Test
    public void runRuleGivesTheCloudsAnswer() throws Exception {
        int id = create("s1");
        cloud("PUT", SCENES + "/" + id + "/active", "[{\"deviceId\":\"sw1\",\"result\":\"OK\"}]");
        List<RuleResponseEntity> answer = (List<RuleResponseEntity>) run(rules.runRule(id));
        assertEquals("sw1", answer.get(0).getDeviceId());
    }

    @Test
    public void deletedRuleLeavesNoParts() throws Exception {
        int id = create("s1");
        run(rules.deleteRule(id));
        assertNull(rules.queryRuleByIdFromBD(id));
        assertTrue(rules.queryNotification(id, 1).isEmpty());
        assertFalse(rules.hasRules("DoorSensor", "s1"));
        // A null read shows the cloud no longer holds the rule.
        assertNull(cloud("GET", SCENES + "/" + id, null));
    }

    @Test
    public void smsNotificationPermissionIsQueried() throws Exception {
        cloud("PUT", "/userApp/SMSRuleNotification", "{\"enableSMSRuleNotification\":\"true\"}");
        assertEquals("true", ((RuleEnableSMSNotification) run(rules.queryEnableSMSRuleNotification()))
                .getEnableSMSRuleNotification());
    }

    @Test
    public void emptyHomeClearsTheStoredRules() throws Exception {
        int id = create("s1");
        // A home with no devices is queried; that also removes the stored rules and their
        // conditions.
        cloud("PUT", "/userApp/devices", "[]");
        run(ServiceManager.getInstance().<DeviceService>getService("Device").querySensorsByHome(7));
        assertNull(rules.queryRuleByIdFromBD(id));
        assertFalse(rules.hasRules("DoorSensor", "s1"));
    }

    @Test
    public void rulePushesArePosted() throws Exception {
        for (String type : new String[] {"ruleCreated", "ruleUpdated", "ruleBatch"}) {
            push(type, "{\"sceneName\":\"Night\",\"sceneId\":3,\"homeId\":7}");
        }
        // The three pushes post their events in order, with notify types 1 for ruleCreated, 3 for
        // ruleUpdated and 4 for ruleBatch.
        waitFor(() -> posted.size() == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals(new int[] {1, 3, 4}[i], ((RuleMqttBodyMultiUser) posted.get(i)).getNotifyType());
        }
    }

    @Test
    public void ruleDeletedPushRemovesTheRule() throws Exception {
        int id = create("s1");
        push("ruleDeleted", "{\"sceneName\":\"Night\",\"sceneId\":" + id + "}");
        waitFor(() -> !posted.isEmpty());
        assertEquals(2, ((RuleMqttBodyMultiUser) posted.get(0)).getNotifyType());
        assertNull(rules.queryRuleByIdFromBD(id));
    }

    @Test
    public void sensorDeletedPushRemovesItsRules() throws Exception {
        int id = create("s1");
        // The resource id is the rule's id; the posted deletion event names it as the one rule
        // removed.
        push("deleteSensor", "{\"resources\":[{\"resourceId\":" + id + "}]}");
        // the rule's conditions and actions go after the rule itself
        waitFor(() -> !rules.hasRules("DoorSensor", "s1"));
        assertNull(rules.queryRuleByIdFromBD(id));
        assertEquals(Arrays.asList(id), ((EventDeleteRuleWhenDeleteSensor) posted.get(0)).getDeleteRuleIds());
    }

    private void push(String notifyType, String body) throws Exception {
        // The body is pasted in as raw JSON text, so it must already be valid JSON.
        cloud("POST", "/push", "{\"header\":{\"category\":\"rule\",\"notifyType\":\"" + notifyType + "\"},\"body\":"
                + body + "}");
    }

    /** Creates the rule of a door sensor at the cloud; gives its id. */
    private int create(String sensor) {
        // The id is the one the cloud gave the created rule.
        return ((Rule) run(rules.createRule(rule(sensor)))).getId();
    }

    /** A rule as the app sends it: the sensor's door opens, a switch turns on, an SMS goes out. */
    private static RuleInteractiveNA rule(String sensor) {
        // Single quotes keep the JSON readable in Java; each one becomes a double quote before
        // parsing, so no value may itself contain an apostrophe.
        return JSON.parseObject(("{'name':'Night','status':'active','conditions':[{'type':'DEVICE_DATA','operator':'=',"
                + "'rightValue':'open','deviceInfo':{'deviceId':'" + sensor + "','path':'Door/state'}}],'actions':["
                + "{'type':'DEVICE_CMD','deviceId':'sw1','cmd':{'serviceId':'Switch','messageType':'ON',"
                + "'messageBody':{'on':true}}},{'type':'SMS','accountId':1,'msisdn':'0033600000000'}]}")
                .replace('\'', '"'), RuleInteractiveNA.class);
    }
}
