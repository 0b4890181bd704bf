/*
 * Owns the map of scenes and is the only path that changes it. Create, modify and delete all go
 * through replace, which builds a new map and writes it to the data file. Only after the write
 * succeeds does replace swap the map in and move listeners and scheduling from the old scene to
 * the new one. The constructor reloads the file and schedules each scene but adds no device
 * listeners. Those come from serviceAdded and deviceAdded as services and devices appear, and the
 * matching removed callbacks take them away.
 */
package com.huawei.smarthome.proxy.impl;

import com.huawei.smarthome.proxy.device.Device;
import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;
import com.huawei.smarthome.proxy.service.DeviceManageService;
import com.huawei.smarthome.proxy.util.OsgiUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the scenes, keeps them as a JSON array in the bundle's data file SceneList.json, and hands
 * them to the device services and the scheduler. The command replies carry Status "0" or "1" with a
 * FailReason; a malformed request throws JSONException.
 */
public class SceneStorage {
    private static final LogService logger = LogServiceFactory.getLogService(SceneStorage.class);
    
    private static final String SCENE_LIST_FILE = "SceneList.json";
    
    private final ProxyServiceImpl proxyService;
    
    /** Replaced as a whole on every change, so readers need no lock. */
    private volatile Map<String, Scene> scenes = new LinkedHashMap<String, Scene>();
    
    SceneStorage(ProxyServiceImpl proxyService) {
        this.proxyService = proxyService;
        // Any failure, including a malformed entry, is only logged: scenes read before it stay
        // loaded and scheduled, and later ones are dropped.
        try {
            File file = proxyService.getContext().getDataFile(SCENE_LIST_FILE);
            if (file.exists()) {
                JSONArray list = new JSONArray(Files.readString(file.toPath()));
                for (int i = 0; i < list.length(); i++) {
                    JSONObject json = list.getJSONObject(i);
                    Scene scene = new Scene(proxyService, json.getString("sceneId"), json);
                    scenes.put(json.getString("sceneId"), scene);
                    // Only the scheduler gets the scene here; device listeners arrive later
                    // through serviceAdded and deviceAdded.
                    scene.schedule(true);
                }
            }
            logger.d("Scenes read, count={0}", scenes.size());
        } catch (Exception e) {
            logger.e("Failed to read scene file", e);
        }
    }
    
    /**
     * Answers {sceneList:[{sceneId, name, conditions, actions}]}.
     */
    public void getSceneList(JSONObject request, JSONObject output) throws JSONException {
        // Reads the volatile map once, so the list reflects one consistent set of scenes.
        output.put("sceneList", toJson(scenes));
        output.put("Status", "0");
    }
    
    /**
     * Takes {name, conditions, actions} and answers the new scene's sceneId.
     */
    public void createScene(JSONObject request, JSONObject output) throws JSONException {
        // A fresh random id; with existing false, create never needs the id to be known already.
        String sceneId = UUID.randomUUID().toString();
        // A malformed request throws from the Scene constructor before anything is stored; the
        // sceneId is answered only when the write succeeded.
        if (replace(sceneId, new Scene(proxyService, sceneId, request), false, output)) {
            output.put("sceneId", sceneId);
        }
    }
    
    /**
     * Takes {sceneId, name, conditions, actions}.
     */
    public void modifyScene(JSONObject request, JSONObject output) throws JSONException {
        String sceneId = request.getString("sceneId");
        // The body is validated before the id is looked up, so a malformed request throws even for
        // an unknown sceneId.
        replace(sceneId, new Scene(proxyService, sceneId, request), true, output);
    }
    
    public void deleteScene(JSONObject request, JSONObject output) throws JSONException {
        // A null scene makes replace remove the entry; it fails with SceneDoesNotExists when the
        // entry isn't there.
        replace(request.getString("sceneId"), null, true, output);
    }
    
    /**
     * Status "0" means the scene exists and its actions were run; their outcome is not checked.
     */
    public void executeScene(JSONObject request, JSONObject output) throws JSONException {
        Scene scene = scenes.get(request.getString("sceneId"));
        if (scene == null) {
            fail(output, "SceneDoesNotExists");
            return;
        }
        // Runs the actions on the caller's thread.
        scene.execute();
        output.put("Status", "0");
    }
    
    public void deviceAdded(DeviceManageService service, Device device) {
        watch(service, device.getSn(), true);
    }
    
    public void deviceRemoved(DeviceManageService service, Device device) {
        watch(service, device.getSn(), false);
    }
    
    /**
     * With sn null, every scene registers for every device the new service has.
     */
    public void serviceAdded(DeviceManageService service) {
        watch(service, null, true);
    }
    
    public void serviceRemoved(DeviceManageService service) {
        watch(service, null, false);
    }
    
    /**
     * Shares the lock with replace, so a device or service change can't interleave with a command
     * that is moving a scene's listeners.
     */
    private synchronized void watch(DeviceManageService service, String sn, boolean on) {
        for (Scene scene : scenes.values()) {
            scene.watch(service, sn, on);
        }
    }
    
    /**
     * Puts the scene under sceneId, or removes it when scene is null, and takes the change into use
     * only once the data file holds it. With existing set, an unknown sceneId fails.
     */
    private synchronized boolean replace(String sceneId, Scene scene, boolean existing, JSONObject output) {
        Scene old = scenes.get(sceneId);
        if (existing && old == null) {
            fail(output, "SceneDoesNotExists");
            return false;
        }
        // Works on a copy, so getSceneList and executeScene keep seeing the old map until the
        // swap.
        Map<String, Scene> next = new LinkedHashMap<String, Scene>(scenes);
        if (scene == null) {
            next.remove(sceneId);
        } else {
            next.put(sceneId, scene);
        }
        try {
            File file = proxyService.getContext().getDataFile(SCENE_LIST_FILE);
            // The whole list is rewritten each time; on failure nothing changes in memory and the
            // old scene keeps its listeners and scheduling.
            Files.writeString(file.toPath(), toJson(next).toString());
        } catch (Exception e) {
            logger.e("Failed to write scene file", e);
            fail(output, "CannotWriteSceneDataToStorage");
            return false;
        }
        // Swapped before use, so the new map is in place when listeners are moved.
        scenes = next;
        // The old scene comes off first, then the new one goes on. On modify both share the
        // sceneId, but the old object's listeners are removed by reference to that object.
        use(old, false);
        use(scene, true);
        output.put("Status", "0");
        return true;
    }
    
    /**
     * Hands the scene to the device services there now and to the scheduler (on), or takes it back.
     */
    private void use(Scene scene, boolean on) {
        if (scene == null) {
            return;
        }
        // Covers only the services present now; a service that appears later gets the scene
        // through serviceAdded.
        for (DeviceManageService service : OsgiUtil.getAllService(proxyService.getContext(),
                DeviceManageService.class, null, true)) {
            scene.watch(service, null, on);
        }
        scene.schedule(on);
    }
    
    private static JSONArray toJson(Map<String, Scene> scenes) {
        JSONArray list = new JSONArray();
        for (Scene scene : scenes.values()) {
            list.put(scene.json);
        }
        return list;
    }
    
    private static void fail(JSONObject output, String reason) {
        output.put("Status", "1");
        output.put("FailReason", reason);
    }
}
