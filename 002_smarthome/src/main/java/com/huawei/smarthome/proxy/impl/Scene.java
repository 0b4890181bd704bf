/*
 * Validates a scene definition once in the constructor, keeps it as JSON, and runs its actions
 * along two paths. Device-event conditions run through the DeviceEventListener callback that watch
 * registers. Time conditions run through one static scheduler that checks, every minute, all
 * scenes handed to it by schedule. Both paths end in execute, which looks up each action's device
 * service at run time. Timed conditions fire only between startScheduler and stopScheduler, and
 * device conditions only while watch has the scene registered.
 */
package com.huawei.smarthome.proxy.impl;

import com.huawei.smarthome.proxy.device.Device;
import com.huawei.smarthome.proxy.device.capability.CapabilityType;
import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;
import com.huawei.smarthome.proxy.service.DeviceEventListener;
import com.huawei.smarthome.proxy.service.DeviceManageService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A named set of conditions and actions, kept as {sceneId, name, conditions, actions}. A condition
 * is either {time:"HH:mm"}, met every day at that minute, or {device:sn, event:{type, properties:
 * [{name, value}]}}, met when the device's capability of that type has those property values. An
 * action is {device:sn, parameter}, run as executeDeviceAction runs it. Any met condition runs all
 * actions in order.
 */
public class Scene implements DeviceEventListener {
    private static final LogService logger = LogServiceFactory.getLogService(Scene.class);
    
    /**
     * One minute in milliseconds: the scheduler's step and the unit its first run is aligned to.
     */
    private static final long MINUTE = 60000L;
    
    /** The scenes in use, looked through by the scheduler every minute. */
    private static final Set<Scene> SCENES = new CopyOnWriteArraySet<Scene>();
    
    /**
     * Shared by all scenes; startScheduler replaces it and stopScheduler shuts it down.
     */
    private static ScheduledExecutorService scheduler;
    
    /**
     * The validated definition, read by watch and execute and written out as it is by
     * SceneStorage.
     */
    final JSONObject json = new JSONObject();
    
    private final ProxyServiceImpl proxyService;
    
    /**
     * The distinct HH:mm strings of the time conditions, so two conditions naming the same minute
     * still run the scene only once in that minute.
     */
    private final Set<String> times = new HashSet<String>();
    
    /** The parameters of the device event that fired last. */
    private JSONObject lastEvent;
    
    /**
     * Takes name, conditions and actions from the source; throws JSONException if one of them is
     * malformed.
     */
    Scene(ProxyServiceImpl proxyService, String sceneId, JSONObject source) throws JSONException {
        this.proxyService = proxyService;
        JSONArray conditions = source.getJSONArray("conditions");
        for (int i = 0; i < conditions.length(); i++) {
            JSONObject condition = conditions.getJSONObject(i);
            if (condition.has("time")) {
                String time = condition.getString("time");
                // Requires two-digit hours 00 to 23 and minutes 00 to 59: "07:05" passes, while
                // "7:05" and "24:00" are rejected. The text must match what tick formats, or the
                // condition never fires.
                if (!time.matches("([01]\\d|2[0-3]):[0-5]\\d")) {
                    throw new JSONException("Invalid time " + time);
                }
                times.add(time);
            } else {
                // The result is discarded; the call only makes a missing or non-string device
                // throw JSONException here instead of later.
                condition.getString("device");
                JSONObject event = condition.getJSONObject("event");
                event.getJSONArray("properties");
                try {
                    // The type must name a CapabilityType constant; the IllegalArgumentException
                    // is rethrown so callers see one exception type for every malformed
                    // definition.
                    CapabilityType.valueOf(event.getString("type"));
                } catch (IllegalArgumentException e) {
                    throw new JSONException(e.getMessage());
                }
            }
        }
        JSONArray actions = source.getJSONArray("actions");
        for (int i = 0; i < actions.length(); i++) {
            // Checks that each action is an object with a device string and a parameter of any
            // JSON type, which execute relies on.
            actions.getJSONObject(i).getString("device");
            actions.getJSONObject(i).get("parameter");
        }
        // The sceneId comes from the argument, so any sceneId in the source is replaced.
        json.put("sceneId", sceneId);
        json.put("name", source.getString("name"));
        json.put("conditions", conditions);
        json.put("actions", actions);
    }
    
    /**
     * Adds (on) or removes this scene's listeners on the service for the device sn, or for every
     * device when sn is null; a listener is added only where the service has the device.
     */
    void watch(DeviceManageService service, String sn, boolean on) {
        JSONArray conditions = json.getJSONArray("conditions");
        for (int i = 0; i < conditions.length(); i++) {
            JSONObject condition = conditions.getJSONObject(i);
            String device = condition.optString("device", null);
            // Skips time conditions (they have no device), conditions for other devices when sn is
            // given, and, when adding, devices the service doesn't have. Removal is attempted even
            // for devices already gone.
            if (device == null || sn != null && !sn.equals(device) || on && service.getDevice(device) == null) {
                continue;
            }
            // The condition's event, as JSON text, is what gets registered with the listener.
            String event = condition.getJSONObject("event").toString();
            // removed first so that a second add for the same device leaves one listener
            service.removeDeviceEventListener(device, event, this);
            if (on) {
                service.addDeviceEventListener(device, event, this);
            }
        }
    }
    
    /**
     * Hands this scene to the scheduler (on) or takes it back.
     */
    void schedule(boolean on) {
        if (on) {
            SCENES.add(this);
        } else {
            SCENES.remove(this);
        }
    }
    
    @Override
    public void fired(Device device, JSONObject paramData) {
        // Only the duplicate check holds the lock, so execute itself runs unlocked and can overlap
        // with a timed run of the same scene.
        synchronized (this) {
            // the device repository fires once per changed property, each time with the same
            // parameters, so one event runs the scene once
            if (paramData == lastEvent) {
                return;
            }
            // The check above compares by identity, so a new parameters object with equal content
            // still runs the scene again.
            lastEvent = paramData;
        }
        logger.d("Scene fired by device event, scene={0}, event={1}", json.optString("sceneId"), paramData);
        execute();
    }
    
    /**
     * Runs the actions in order; an action whose device is not there or which fails is logged and
     * skipped.
     */
    void execute() {
        JSONArray actions = json.getJSONArray("actions");
        for (int i = 0; i < actions.length(); i++) {
            JSONObject action = actions.getJSONObject(i);
            String sn = action.getString("device");
            try {
                // The service is looked up per action and per run, so each action reaches
                // whichever service holds its device at that moment.
                DeviceManageService service = proxyService.getDeviceService(sn);
                if (service != null) {
                    // The parameter is passed as JSON text whatever its type; the reply object
                    // passed along is a fresh one that nothing reads afterwards.
                    service.executeDeviceAction(sn, action.get("parameter").toString(), new JSONObject());
                } else {
                    logger.w("Scene action skipped, device does not exist, sn={0}", sn);
                }
            } catch (Throwable e) {
                logger.e("Failed to execute scene action, sn=" + sn, e);
            }
        }
    }
    
    public static synchronized void startScheduler() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
        long now = System.currentTimeMillis();
        // The first tick lands on the next whole minute: at now = 125000 ms it is 125000 - 5000 +
        // 60000 = 180000.
        tick(scheduler, now - now % MINUTE + MINUTE);
    }
    
    public static synchronized void stopScheduler() {
        // Cancels the pending tick, which ends the chain of bookings.
        scheduler.shutdownNow();
        // the next start of the bundle reads its scenes again
        SCENES.clear();
    }
    
    /**
     * Books, for the start of the minute at, the run of the scenes timed at that minute, and the
     * next minute's booking.
     */
    private static void tick(final ScheduledExecutorService executor, final long at) {
        // The delay is at minus the current time; if at has already passed, the task runs at once.
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                // Booked first, from the fixed at rather than the clock, so a slow or failing run
                // neither delays nor breaks later ticks; a late tick just gets a shorter delay.
                tick(executor, at + MINUTE);
                // Formatted from at, not from the current time, so a tick that runs a little late
                // still matches its intended minute; the default time zone applies.
                String time = new SimpleDateFormat("HH:mm").format(new Date(at));
                // Iterates a snapshot of the set, so scenes added or removed in the meantime don't
                // disturb the loop.
                for (Scene scene : SCENES) {
                    if (scene.times.contains(time)) {
                        logger.d("Scene timed at {0}, scene={1}", time, scene.json.optString("sceneId"));
                        scene.execute();
                    }
                }
            }
        }, at - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }
}
