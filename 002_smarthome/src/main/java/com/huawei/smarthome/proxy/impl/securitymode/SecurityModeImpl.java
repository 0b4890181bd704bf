/*
 * Keeps the active security mode and a per-mode detail map, saves both to bundle data files and to
 * a cloud backup, and decides from them whether a sensor event should raise an alarm. The
 * constructor loads the mode list and then the current mode. Each comes from its local JSON file
 * or, when that file is absent, unresolvable or empty, from PluginDataBackupService.restore. The
 * setters update the static in-memory state first, then write the file and start a backup thread.
 * checkSafetyModeAlarm reads the current mode and takes that mode's detail. It then applies
 * per-sensor-type defaults, which the detail's eventList can override for a given device serial
 * number.
 */
package com.huawei.smarthome.proxy.impl.securitymode;

import com.huawei.smarthome.proxy.device.Device;
import com.huawei.smarthome.proxy.impl.securitymode.clouddevice.CloudDeviceManager;
import com.huawei.smarthome.proxy.impl.securitymode.message.AlarmMessage;
import com.huawei.smarthome.proxy.impl.securitymode.message.SMSMessage;
import com.huawei.smarthome.proxy.impl.securitymode.utils.CheckValidityUtil;
import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;
import com.huawei.smarthome.proxy.service.PluginDataBackupService;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.osgi.framework.BundleContext;

/**
 * Implementing ISecModeConstant lets the mode names and JSON keys be used unqualified throughout.
 */
public class SecurityModeImpl implements ISecModeScene, ISecModeConstant {
    /**
     * log service.
     */
    private static final LogService logger = LogServiceFactory.getLogService(SecurityModeImpl.class);
    /**
     * Bundle data file holding the JSON array of all mode details, one object per mode, each
     * carrying its own mode field.
     */
    private static final String SECURITY_SCENE_LIST_CACHED_FILE = "SecuritySceneListCachedFile.json";
    /**
     * Bundle data file holding a single object of the form {"mode":"<value>"}, as written by
     * setCurrentMode.
     */
    private static final String CURRENT_SECURITY_SCENE = "CurrentSecurityScene.json";
    /**
     * Key passed to PluginDataBackupService, with "SINGLE" as the first argument, for the current
     * mode; the next field is the key for the detail list.
     */
    private String SECURITY_MODE_CLOUD = "SecurityMode";
    private String SECURITY_DETAIL_MODE_CLOUD = "SecurityDetailMode";
    private BundleContext context;
    /**
     * Maps a mode name to its detail object. The map is static, so every instance and both load
     * paths share it. Entries are replaced whole, keyed by the detail's mode field.
     */
    private static HashMap<String, JSONObject> sceneMap = new HashMap<String, JSONObject>();
    /**
     * Static current mode, shared by all instances; it stays "away" until a file value, a cloud
     * value or setCurMode replaces it.
     */
    private static String strCurMode = "away";
    private CloudDeviceManager oCloudDeviceManager = new CloudDeviceManager();

    /**
     * A constructor.
     *
     * @param context
     */
    public SecurityModeImpl(BundleContext context) {
        // The context must be set before the reads, because both resolve their files through
        // getDataFile. The scene list loads before the current mode, though neither read uses the
        // other's result.
        this.context = context;
        readSceneListFile();
        readCurSecScene();
    }

    /**
     * Loads the current mode from CURRENT_SECURITY_SCENE, falling back to the cloud copy when the
     * file is missing or empty. Any read or parse error is logged and leaves strCurMode unchanged.
     */
    private void readCurSecScene() {
        File cacheFile = null;
        try {
            // If resolving the file fails, cacheFile stays null, which sends control to the cloud
            // branch below.
            cacheFile = context.getDataFile(CURRENT_SECURITY_SCENE);
        } catch (Exception e) {
            logger.d(e.getMessage(), e);
        }

        if (null != cacheFile && cacheFile.exists()) {

            StringBuilder builder = new StringBuilder();
            BufferedReader input = null;
            try {
                input = new BufferedReader(new InputStreamReader(new FileInputStream(cacheFile)));

                String line = null;// 用来保存每行读取的内容

                // Lines are joined without separators; the writer stores one line of JSON text, so
                // nothing is lost.
                while ((line = input.readLine()) != null) {
                    builder.append(line);
                }

                logger.d("readCurSecScene read successfully, builder={0}", builder);

                String strJson = builder.toString();

                // A zero-length file is treated like a missing one. This cloud read runs inside
                // the try, so its errors are logged as a cache-read failure.
                if (strJson.length() == 0) {
                    readCurModeFromCloud();
                } else {
                    JSONObject curSceneMode = new JSONObject(strJson);
                    if (null != curSceneMode) {
                        // get throws JSONException when mode is absent, and the catch below logs
                        // it; a value rejected by checkString keeps the previous mode.
                        String mode = curSceneMode.get(MODE).toString();
                        if (CheckValidityUtil.checkString(mode)) {
                            setCurMode(mode);
                        }
                    }
                }

                logger.d("Scene Mode read successfully, scene is {0}, cacheFile={1}", getCurMode(), cacheFile);
            } catch (Exception e) {
                logger.e("Failed to read Mode cache file", e);
            } finally {
                close(input);
            }
        } else {
            // With no file, the cloud restore is tried, and any failure is only logged at debug
            // level.
            try {
                readCurModeFromCloud();
            } catch (Exception e) {
                logger.d("readCurModeFromCloud#", e);
            }

        }

    }

    /**
     * Loads per-mode details into sceneMap from SECURITY_SCENE_LIST_CACHED_FILE, or from the cloud
     * copy when the file is missing or empty. Loaded entries overwrite same-mode entries, and all
     * other entries are kept.
     */
    private void readSceneListFile() {
        File cacheFile = null;
        try {
            cacheFile = context.getDataFile(SECURITY_SCENE_LIST_CACHED_FILE);
        } catch (Exception e) {
            logger.d(e.getMessage(), e);
        }

        if (null != cacheFile && cacheFile.exists()) {

            StringBuilder builder = new StringBuilder();
            BufferedReader input = null;
            try {
                input = new BufferedReader(new InputStreamReader(new FileInputStream(cacheFile)));

                String line = null;// 用来保存每行读取的内容

                while ((line = input.readLine()) != null) {
                    builder.append(line);
                }

                logger.d("readSceneListFile read successfully, builder={0}", builder);

                String strJson = builder.toString();

                if (strJson.length() == 0) {
                    readCurDetailModeFromCloud();
                } else {
                    JSONArray jsonSceneList;
                    jsonSceneList = new JSONArray();
                    if (builder.length() > 0) {
                        jsonSceneList = new JSONArray(builder.toString());
                    }

                    // Each element must be an object with a mode field. A bad element throws and
                    // ends the loop, and the elements before it stay in the map. With two elements
                    // both for "home", the later one wins.
                    for (int i = 0; i < jsonSceneList.length(); i++) {
                        JSONObject json = jsonSceneList.getJSONObject(i);
                        sceneMap.put(json.getString(MODE), json);
                    }
                }

                logger.d("Scene read successfully, scene count is {0}, cacheFile={1}", sceneMap.size(), cacheFile);
            } catch (Exception e) {
                logger.e("Failed to read cache file", e);
            } finally {
                close(input);
            }
        } else {
            try {
                readCurDetailModeFromCloud();
            } catch (Exception e) {
                logger.d("readCurModeFromCloud#", e);
            }

        }
    }

    /**
     * Restores the current mode from the backup service. The reply must be object text whose
     * errCode equals the String "0", and whose data field holds object text with a mode field. A
     * numeric 0 does not match that String, and any other errCode leaves the mode unchanged.
     */
    private void readCurModeFromCloud() {
        String jsonStr = PluginDataBackupService.restore("SINGLE", SECURITY_MODE_CLOUD);
        logger.d("readCurModeFromCloud read successfully, jsonStr={0}", jsonStr);

        if (CheckValidityUtil.checkString(jsonStr)) {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // get error code
            Object strErrCode = jsonObj.get("errCode");
            if (null != strErrCode) {
                if (strErrCode.equals("0")) {
                    // get data
                    String jsonSceneStr = jsonObj.optString("data");
                    logger.d("readCurModeFromCloud read jsonSceneStr={0}", jsonSceneStr);
                    if (CheckValidityUtil.checkString(jsonSceneStr)) {
                        JSONObject curSceneMode = new JSONObject(jsonSceneStr);
                        if (null != curSceneMode) {
                            String mode = curSceneMode.get(MODE).toString();
                            if (CheckValidityUtil.checkString(mode)) {
                                setCurMode(mode);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Uses the same reply format as readCurModeFromCloud, but here data holds the text of a JSON
     * array of mode details, each stored under its own mode field.
     */
    private void readCurDetailModeFromCloud() {
        String jsonStr = PluginDataBackupService.restore("SINGLE", SECURITY_DETAIL_MODE_CLOUD);
        logger.d("readCurDetailModeFromCloud read successfully, jsonStr={0}", jsonStr);

        if (CheckValidityUtil.checkString(jsonStr)) {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // get error code
            Object strErrCode = jsonObj.get("errCode");
            if (null != strErrCode) {
                if (strErrCode.equals("0")) {
                    // get data
                    String jsonSceneStr = jsonObj.optString("data");
                    logger.d("readCurDetailModeFromCloud read jsonSceneStr={0}", jsonSceneStr);

                    if (CheckValidityUtil.checkString(jsonSceneStr)) {
                        JSONArray jsonSceneList;
                        jsonSceneList = new JSONArray();
                        if (CheckValidityUtil.checkString(jsonSceneStr)) {
                            jsonSceneList = new JSONArray(jsonSceneStr.toString());
                        }

                        for (int i = 0; i < jsonSceneList.length(); i++) {
                            JSONObject json = jsonSceneList.getJSONObject(i);
                            sceneMap.put(json.getString(MODE), json);
                        }
                    }
                }
            }
        }

    }

    /**
     * Close the closeable object.
     *
     * @param closeable
     */
    private static void close(Closeable closeable) {
        // Accepts null. An IOException on close is logged and swallowed, so the finally blocks
        // that call this never rethrow it.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                logger.e("Failed to close stream", e);
            }
        }
    }

    /**
     * Get all the json data from scene list.
     *
     * @return all the data of scene list.
     */
    private JSONArray getAllJsonData() {
        // Collects every detail object into one array for saving. HashMap iteration order is
        // unspecified, so element order can differ between writes; readers re-key entries by mode,
        // so order does not matter.
        JSONArray data = new JSONArray();
        Iterator<Map.Entry<String, JSONObject>> iter = sceneMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, JSONObject> entry = iter.next();
            JSONObject json = entry.getValue();

            data.put(json);
        }

        logger.d("getAllJsonData(), data={0}", data);
        return data;
    }

    /**
     * Set currently mode.
     *
     * @param request  The field names should be:mode
     * @param response The field names should be:Status、FailReason
     * @throws JSONException
     */
    @Override
    public synchronized void setCurrentMode(JSONObject request, JSONObject response) throws JSONException {
        // Logging
        logger.d("Before calling setCurentModel() for request {0}", request);

        // getString throws JSONException when mode is missing, so only a present value rejected by
        // checkString gets the Status 1 reply. Any accepted string is stored, including values
        // other than home, sleep or away; for those, checkSafetyModeAlarm returns false.
        String mode = request.getString(MODE);
        if (!CheckValidityUtil.checkString(mode)) {
            response.put("Status", "1");
            response.put("FailReason", "mode is empty!");
            return;
        }

        // Memory is updated before saving, so getCurrentMode and alarm checks see the new mode at
        // once, even if the write later fails.
        setCurMode(mode);

        // Saving runs on a separate thread. The caller gets Status 0 before the file and cloud
        // copies exist, and a failed write is only logged.
        new Thread(new Runnable() {

            /**
             * save scene.
             */
            @Override
            public void run() {
                Writer writer = null;
                File cacheFile = context.getDataFile(CURRENT_SECURITY_SCENE);

                try {
                    writer = new OutputStreamWriter(new FileOutputStream(cacheFile));

                    JSONObject curSceneMode = new JSONObject();

                    // The mode is read when the thread runs, not when it starts, so after two
                    // quick calls both threads can write the later value.
                    curSceneMode.put(MODE, getCurMode());

                    String jsonString = curSceneMode.toString();
                    // The cloud backup is sent before the local write, and the FileOutputStream
                    // above has already truncated the file.
                    PluginDataBackupService.backup("SINGLE", SECURITY_MODE_CLOUD, jsonString);
                    logger.d("PluginDataBackupService SECURITY_MODE_YUN successfully, jsonString={0}", jsonString);

                    writer.write(jsonString);
                    writer.flush();
                } catch (Exception e) {
                    logger.e("Failed to write scene list to storage {0}", e);
                    // The return inside catch still runs finally, so on both paths the writer is
                    // closed and the file state logged.
                    return;
                } finally {
                    close(writer);
                    logger.i("Scene written to file {0},  file size={1}, exists={2}", cacheFile, cacheFile.length(),
                            cacheFile.exists());
                }

            }

        }, "save mode").start();
        // Build output
        response.put("Status", "0");

        logger.d("setCurentModel#strCurMode#{0}", getCurMode());

        // Logging
        logger.d("After calling setCurentModel() for service {0}", "finished");
    }

    /**
     * Get currently mode.
     *
     * @param request  The field names should be
     * @param response The field names should be:Status、mode
     * @throws JSONException
     */
    @Override
    public void getCurrentMode(JSONObject request, JSONObject response) throws JSONException {
        // Logging
        logger.d("Before calling getCurrentModel() for request {0}", request);

        // Build output
        response.put("Status", "0");
        // Reads the shared static mode without taking the lock held by the setters.
        response.put(MODE, getCurMode());
        logger.d("getCurrentModel#output# {0}", response);
        logger.d("After calling getCurrentModel() for output {0}", response);
    }

    /**
     * Get Mode Data by Mode Value.
     *
     * @param request  The field names should be:
     * @param response The field names should be:Status、FailReason
     * @throws JSONException
     */
    @Override
    public void getModeDetail(JSONObject request, JSONObject response) throws JSONException {
        // Logging
        logger.d("before calling getModelDetail() for request {0}", request);
        // Build output
        JSONObject json = getModeDetail(request.getString(MODE));
        // A mode with no stored detail still answers Status 0, with an empty detail object. A
        // request without mode throws JSONException before this point.
        logger.d("calling getModelDetail() for json {0}", json);
        if (null != json) {
            logger.d("getModelDetail#{0}", json);
            response.put("Status", "0");
            response.put(DETAIL, json);
        } else {
            response.put("Status", "0");
            response.put(DETAIL, new JSONObject());
        }

        logger.d("afterr calling getModelDetail() for output {0}", response);
    }

    /**
     * Set Mode and mode data info.
     *
     * @param request  The field names should be:content
     * @param response The field names should be:Status、FailReason
     * @throws JSONException
     */
    @Override
    public synchronized void setModeDetail(JSONObject request, JSONObject response) throws JSONException {
        // Logging
        logger.d("Before calling setModelDetail() for request {0}", request);

        // Both content and its mode are required; getJSONObject and getString throw JSONException
        // when either is missing, before any state changes.
        JSONObject content = request.getJSONObject(CONTENT);
        String strMode = content.getString(MODE);
        // A detail that is not an object is parsed as JSON text.
        Object obj = content.get(DETAIL);
        JSONObject jsonModeDetail = null;
        logger.d("calling setModelDetail() obj#{0}", obj);
        // Example: a detail sent as the string "{\"eventList\":[]}" becomes an object. Text that
        // is not a JSON object throws here, before the file is touched.
        if (obj instanceof JSONObject) {
            jsonModeDetail = (JSONObject) obj;
        } else {
            jsonModeDetail = new JSONObject(obj.toString());
        }

        logger.d("calling setModelDetail() jsonModeDetail#{0}", jsonModeDetail);

        boolean bSaveModeSuccess = true;
        Writer writer = null;
        // The list file is rewritten whole from the full map on every call.
        File cacheFile = context.getDataFile(SECURITY_SCENE_LIST_CACHED_FILE);

        // The previous entry is kept so the map can be rolled back if saving fails.
        JSONObject oldDetail = sceneMap.get(strMode);

        try {
            // Opening the stream truncates the file, so a failure after this point can leave it
            // empty or partial.
            writer = new OutputStreamWriter(new FileOutputStream(cacheFile));
            // The mode is stored inside the detail itself, because readSceneListFile and the cloud
            // restore rebuild the map keys from this field. The object taken from the request is
            // changed in place.
            jsonModeDetail.put(MODE, strMode);
            sceneMap.put(strMode, jsonModeDetail);
            JSONArray jsonSceneList = getAllJsonData();
            final String jsonString = jsonSceneList.toString();
            // The backup thread gets the same string and starts before the local write, so it runs
            // whatever that write's outcome.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PluginDataBackupService.backup("SINGLE", SECURITY_DETAIL_MODE_CLOUD, jsonString);
                    logger.d("PluginDataBackupService SECURITY_DETAIL_MODE_YUN successfully, jsonString={0}",
                            jsonString);
                }
            }, "PluginDataBackupService#SecurityDetailMode Save").start();

            writer.write(jsonString);
            writer.flush();
        } catch (Exception e) {
            logger.e("Failed to write scene list to storage {0}", e);
            bSaveModeSuccess = false;
        } finally {
            close(writer);
            logger.i("Scene written to file {0},  file size={1}, exists={2}", cacheFile, cacheFile.length(),
                    cacheFile.exists());
        }

        // Build output
        if (bSaveModeSuccess) {
            response.put("Status", "0");
        } else {
            response.put("Status", "1");
            response.put("FailReason", "CannotWriteModeDataToStorage");
            // Restores the earlier entry; when there was none, the mode is removed.
            if (null == oldDetail) {
                sceneMap.remove(strMode);
            } else {
                sceneMap.put(strMode, oldDetail);
            }
        }

        logger.d("afterr calling setModelDetail() for output {0}", response);
    }

    /**
     * Get Mode Data by mode value.
     *
     * @param sModeValue mode value.
     * @return mode map data.
     */
    public JSONObject getModeDetail(String sModeValue) {
        // Returns the map's own object, so changes made by the caller change sceneMap; returns
        // null when the mode has no detail.
        logger.d("Scene read successfully, scene count is {0}, sceneList={1},sMode={2}", sceneMap.size(), sceneMap,
                sModeValue);
        return sceneMap.get(sModeValue);
    }

    /**
     * Get current  Mode Data by mode value.
     *
     * @return current mode map data.
     */
    public JSONObject getCurrentModeDetail() {
        logger.d("Scene read successfully, scene count is {0}, sceneList={1},sMode={2}", sceneMap.size(), sceneMap,
                getCurMode());
        // Uses the mode at call time; returns null when the current mode has no stored detail.
        return sceneMap.get(getCurMode());
    }

    /**
     * Handle message call action.
     *
     * @param parameter jsonData for user custom settings.
     * @param device    the device data.
     */
    public void processShortMsgAction(JSONObject parameter, Device device) {
        // A new SMSMessage handles each call and receives the settings and device unchanged.
        new SMSMessage().processSMSMesasgeAction(parameter, device);
    }

    /**
     * Handle Alarm action.
     */
    public void processAlarmAction(JSONObject parameter, boolean bAlarm) {
        // A new AlarmMessage receives the settings and this object's bundle context.
        new AlarmMessage().processAlarmAction(parameter, context);
    }

    /**
     * Processing of Security mode Event.
     *
     * @param device the connected device.
     * @return true if it need alarm.
     */
    public boolean checkSafetyModeAlarm(Device device) {
        // The device name selects the sensor category, and the serial number selects the device's
        // entry in the mode's eventList.
        String strCurSensor = device.getName();
        String strSN = device.getSn();
        logger.d("notify#strCurMode.{0}", getCurMode());
        boolean bAlarm = false;
        // The comparison is exact and case-sensitive. A mode other than the three constants leaves
        // bAlarm false, so no event raises an alarm.
        if (HOME_MODE.equals(getCurMode())) {
            bAlarm = processHomeEvent(strCurSensor, strSN);
        } else if (SLEEP_MODE.equals(getCurMode())) {
            bAlarm = processSleepEvent(strCurSensor, strSN);
        } else if (AWAY_MODE.equals(getCurMode())) {
            bAlarm = processAwayEvent(strCurSensor, strSN);
        }

        logger.d("isSafetyModeAlarm#bAlarm.{0}", bAlarm);
        return bAlarm;
    }

    /**
     * Processing of Sleep mode Event.
     *
     * @param strCurSensor current sensor name.
     * @param strSN        current sensor SN.
     * @return true if it need alarm,false if it doesn't need alarm.
     */
    public boolean processSleepEvent(String strCurSensor, String strSN) {
        boolean bSensorEnable = false;

        logger.d("processSleepModeAlarm.strCurSensor#{0} .strSN#{1}", strCurSensor, strSN);
        // In sleep mode, motion and unknown sensors alarm only when explicitly activated, SOS,
        // contact and fall sensors alarm unless explicitly deactivated, and water, smoke and gas
        // detectors always alarm.
        JSONObject modeDetail = getModeDetail(SLEEP_MODE);
        // A null device name throws NullPointerException here.
        if (strCurSensor.equals("MotionDetector"))
        {
            bSensorEnable = defaultDeselect_CanChange(strSN, modeDetail);
        } else if (strCurSensor.equals("SosButton") || strCurSensor.equals("ContactSensor")
                || strCurSensor.equals("FallAlarmButton"))// Sos 按钮，门窗磁传感器，跌落传感器
        {
            bSensorEnable = defaultSelect_CanChange(strSN, modeDetail);
        } else if (strCurSensor.equals("WaterDetector") || strCurSensor.equals("SmokeDetector")
                || strCurSensor.equals("GasDetector")) {
            bSensorEnable = true;
        } else {
            bSensorEnable = defaultDeselect_CanChange(strSN, modeDetail);
        }
        return bSensorEnable;
    }

    /**
     * Processing of Away mode Event.
     *
     * @param strCurSensor current sensor name.
     * @param strSN        current sensor SN.
     * @return true if it need alarm,false if it doesn't need alarm.
     */
    public boolean processAwayEvent(String strCurSensor, String strSN) {
        boolean bSensorEnable = false;
        logger.d("processAwayEvent.strCurSensor#{0} .strSN#{1}", strCurSensor, strSN);
        // In away mode, motion, contact and fall sensors alarm unless deactivated, SOS and unknown
        // sensors need explicit activation, and the safety detectors always alarm.
        JSONObject modeDetail = getModeDetail(AWAY_MODE);
        if (strCurSensor.equals("MotionDetector") || strCurSensor.equals("ContactSensor")
                || strCurSensor.equals("FallAlarmButton"))
        {
            bSensorEnable = defaultSelect_CanChange(strSN, modeDetail);
        } else if (strCurSensor.equals("SosButton"))
        {
            bSensorEnable = defaultDeselect_CanChange(strSN, modeDetail);
        } else if (strCurSensor.equals("WaterDetector") || strCurSensor.equals("SmokeDetector")
                || strCurSensor.equals("GasDetector")) // 安全传感器
        {
            bSensorEnable = true;
        } else {
            bSensorEnable = defaultDeselect_CanChange(strSN, modeDetail);
        }

        return bSensorEnable;
    }

    /**
     * Processing of Home mode Event.
     *
     * @param strCurSensor the connected device name.
     * @param strSN        the connected device SN.
     * @return true if it need alarm.
     */
    public boolean processHomeEvent(String strCurSensor, String strSN) {
        boolean bSensorEnable = false;

        logger.d("processHomeModeAlarm.strCurSensor#{0} .strSN#{1}", strCurSensor, strSN);
        // In home mode, motion, contact and unknown sensors need explicit activation, SOS and fall
        // buttons alarm unless deactivated, and the safety detectors always alarm. Example:
        // MotionDetector A1 with eventList [{"deviceSN":"A1","state":"activated"}] gives true;
        // with no entry for A1 it gives false.
        JSONObject modeDetail = getModeDetail(HOME_MODE);
        if (strCurSensor.equals("MotionDetector") || strCurSensor.equals("ContactSensor"))
        {
            bSensorEnable = defaultDeselect_CanChange(strSN, modeDetail);
        } else if (strCurSensor.equals("SosButton") || strCurSensor.equals("FallAlarmButton"))
        {
            bSensorEnable = defaultSelect_CanChange(strSN, modeDetail);
        } else if (strCurSensor.equals("WaterDetector") || strCurSensor.equals("SmokeDetector")
                || strCurSensor.equals("GasDetector")) // 安全传感器
        {
            bSensorEnable = true;
        } else {
            bSensorEnable = defaultDeselect_CanChange(strSN, modeDetail);
        }

        return bSensorEnable;
    }

    /**
     * Returns true only when an entry for strSN has the state "activated". An entry missing
     * deviceSN throws JSONException, as does a matching entry missing state. With duplicate
     * entries for one serial number, any activated one wins.
     */
    private boolean isActivated(String strSN, JSONArray eventList) {
        for (int i = 0; i < eventList.length(); i++) {
            JSONObject eventjson = eventList.getJSONObject(i);
            String curSN = eventjson.getString(DEV_SN);
            if (strSN.equals(curSN)) {
                String sState = eventjson.getString(PARAM_STATE);
                logger.d("processHomeModeAlarm.sState#{0}", sState);
                if (sState != null && sState.equals(PARAM_STATE_SELECTED)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Mirror of isActivated for the state "deactivated"; any other state value counts as not
     * deactivated.
     */
    private boolean isDeactivated(String strSN, JSONArray eventList) {
        for (int i = 0; i < eventList.length(); i++) {
            JSONObject eventjson = eventList.getJSONObject(i);
            String curSN = eventjson.getString(DEV_SN);
            if (strSN.equals(curSN)) {
                String sState = eventjson.getString(PARAM_STATE);
                logger.d("processSleepModeAlarm.sState#{0}", sState);
                if (sState != null && sState.equals(PARAM_STATE_DESELECTED)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opt-out rule: alarm by default unless the detail lists this serial number as deactivated.
     * When checkJson rejects the detail or its eventList, the default true stands. Example: with
     * [{"deviceSN":"A1","state":"deactivated"}], A1 gives false and B2 gives true.
     */
    private boolean defaultSelect_CanChange(String strSN, JSONObject modeDetail) {
        if (!CheckValidityUtil.checkJson(modeDetail)) {
            logger.d("modeDetail is null or empty");
            return true;
        }

        // getJSONArray throws JSONException when an accepted detail has no eventList, and nothing
        // here catches it.
        JSONArray eventList = modeDetail.getJSONArray(EVENT_LIST);
        logger.d("processHomeModeAlarm.eventList#{0}", eventList);
        if (!CheckValidityUtil.checkJson(eventList)) {
            logger.d("eventList is null or empty");
            return true;
        }

        if (isDeactivated(strSN, eventList)) {
            return false;
        }

        return true;
    }

    /**
     * Opt-in rule: no alarm unless the detail lists this serial number as activated; a rejected
     * detail or eventList gives false. Example: with [{"deviceSN":"A1","state":"activated"}], A1
     * gives true and B2 gives false.
     */
    private boolean defaultDeselect_CanChange(String strSN, JSONObject modeDetail) {
        logger.d("processHomeModeAlarm.modeDetail#{0}", modeDetail);
        if (!CheckValidityUtil.checkJson(modeDetail)) {
            logger.d("modeDetail is null or empty");
            return false;
        }

        JSONArray eventList = modeDetail.getJSONArray(EVENT_LIST);
        logger.d("processHomeModeAlarm.eventList#{0}", eventList);
        if (!CheckValidityUtil.checkJson(eventList)) {
            logger.d("eventList is null or empty");
            return false;
        }

        if (isActivated(strSN, eventList)) {
            return true;
        }

        return false;
    }

    /**
     * Static accessors, so code without an instance reads and changes the same mode as every
     * instance.
     */
    public static String getCurMode() {
        return strCurMode;
    }

    /**
     * Nothing is checked here; callers that validate the value do so before calling.
     */
    public static void setCurMode(String strCurMode) {
        SecurityModeImpl.strCurMode = strCurMode;
    }

    /**
     * Get cloud device string.
     *
     * @return The cloud device string.
     */
    @Override
    public String getCloudDeviceString() {
        // Delegates to the CloudDeviceManager created with this instance.
        return oCloudDeviceManager.querySmartDevice();
    }

    public CloudDeviceManager getCloudDeviceManager() {
        return oCloudDeviceManager;
    }
}
