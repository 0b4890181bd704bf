/*
 * Fills the device-capability database tables with services and their properties, taken either
 * from a JSON asset or from a table built in code. getInstance hands out a single instance that is
 * created eagerly. loadProfile reads the asset text through readFile and parses it with fastjson
 * into a list of services. It then writes each service's properties, and after them the service
 * itself, through the two DAOs from DatabaseHelper. loadDefaultProfile builds the services and
 * properties in memory, attaches each property to the service with the matching identifier and
 * writes them through the same DAOs. In both paths a SQLException abandons only the current
 * service's remaining writes, and the loop goes on with the next service.
 */
package com.huawei.smarthome.service.device.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.huawei.smarthome.service.base.db.DatabaseHelper;
import com.huawei.smarthome.service.base.db.bean.DeviceCapabilityService;
import com.huawei.smarthome.service.base.db.bean.ServiceProperty;
import com.huawei.smarthome.service.base.db.dao.itf.DeviceCapabilityServiceDao;
import com.huawei.smarthome.service.base.db.dao.itf.ServicePropertyDao;
import com.huawei.smarthome.service.base.utils.LogUtil;
import com.huawei.smarthome.service.device.itf.DeviceServicePropertyDataType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no fields besides constants and the shared instance; both load methods fetch their DAOs
 * from DatabaseHelper on each call.
 */
public class DeviceProfileHelper implements DeviceServicePropertyDataType {
    private static final String TAG = "DeviceProfileHelper";
    public static final String PROFILE_NAME = "profile-service-capability.json";
    private static final int FILE_READING_BUFFER_SIZE = 1024;
    /**
     * Assigned in the static initializer, which runs before any static method can read it, so
     * getInstance never returns null.
     */
    private static volatile DeviceProfileHelper mInstance;

    static {
        mInstance = new DeviceProfileHelper();
    }

    private DeviceProfileHelper() {
    }

    /**
     * Returns the instance built when the class loaded, so no lazy creation or locking happens
     * here.
     */
    public static DeviceProfileHelper getInstance() {
        return mInstance;
    }

    /**
     * Expects file to name an asset holding a JSON array of service objects, each with its
     * properties embedded. Returns without touching the database when the asset is missing,
     * unreadable or only whitespace, because readFile then gives null or an empty string.
     */
    public void loadProfile(Context context, String file) {
        List<DeviceCapabilityService> serviceList;
        String str = readFile(context, file);
        if (TextUtils.isEmpty(str)) {
            LogUtil.d(TAG, "loadProfile TextUtils.isEmpty(serviceJsonString)");
            return;
        }
        // The anonymous TypeReference keeps the generic element type, so fastjson builds
        // DeviceCapabilityService objects rather than plain JSON maps; the empty Feature array
        // adds no parser options.
        serviceList = JSON.parseObject(str, new TypeReference<List<DeviceCapabilityService>>() {
        }, new Feature[0]);
        ServicePropertyDao srvPropertyDao = DatabaseHelper.getHelper(context).getServicePropertyDao();
        DeviceCapabilityServiceDao srvDao = DatabaseHelper.getHelper(context).getDeviceCapabilityServiceDao();
        for (DeviceCapabilityService serviceTmp : serviceList) {
            try {
                List<ServiceProperty> propertyList = serviceTmp.getProperties();
                // A service with a null or empty property list skips this step and is still
                // written below.
                if (!(null == propertyList || propertyList.isEmpty())) {
                    for (ServiceProperty propertValue : propertyList) {
                        // Properties are written before their service, so a failing property write
                        // also leaves this entry's service row unwritten.
                        srvPropertyDao.createOrUpdate(propertValue);
                    }
                }
                srvDao.createOrUpdate(serviceTmp);
            } catch (SQLException e) {
                // Only the current entry is lost on a SQLException; the loop moves on to the next
                // service.
                LogUtil.e(TAG, "loadProfile SQLException " + e.getMessage());
            }
        }
    }

    /**
     * Reads a whole asset into a trimmed String, decoded by ByteArrayOutputStream.toString with
     * the platform default charset. An IOException while opening or reading is logged, and the
     * bytes gathered so far are still returned. A missing asset therefore yields an empty string
     * rather than null.
     */
    private String readFile(Context context, String fileName) {
        String dataString = null;
        InputStream inputStream = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[FILE_READING_BUFFER_SIZE];
            inputStream = context.getResources().getAssets().open(fileName);
            if (null == inputStream) {
                LogUtil.e(TAG, "null == inputStream");
                return dataString;
            }
            // read returns how many bytes it filled, which can be fewer than 1024, so writing only
            // buf[0..i) keeps stale bytes out. For example, a 2500-byte asset can arrive as chunks
            // of 1024, 1024 and 452.
            for (int i = inputStream.read(buf); i != -1; i = inputStream.read(buf)) {
                bos.write(buf, 0, i);
                buf = new byte[FILE_READING_BUFFER_SIZE];
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            LogUtil.e(TAG, "readFile get IOException: " + ex);
        } finally {
            // Closing in finally releases the stream whether reading finished or threw; a failing
            // close is only logged, and the buffered text is still returned.
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, "readFile inputStream.close get IOException: " + e);
                }
            }
        }

        // ByteArrayOutputStream.toString never returns null, so the check below always passes and
        // the text is always trimmed.
        dataString = bos.toString();
        if (dataString != null) {
            dataString = dataString.trim();
        }

        return dataString;
    }

    /**
     * Writes a fixed set of 15 services and 23 properties without reading any asset. The
     * properties are first collected in one flat list and then matched to their services by
     * identifier.
     */
    public void loadDefaultProfile(Context context) {
        List<DeviceCapabilityService> serviceList = new ArrayList<DeviceCapabilityService>();
        List<ServiceProperty> allProperties = new ArrayList<ServiceProperty>();

        // common
        serviceList.add(new DeviceCapabilityService("CommonService", " common service"));
        allProperties.add(new ServiceProperty("CommonService", "batteryLevel", "int", false, "0",
                "100", 1.0, 50, "RWE", "%", "80"));
        allProperties.add(new ServiceProperty("CommonService", "batteryThreshold", "int", false, "0",
                "100", 1.0, 5, "RW", "%", "10"));
        allProperties.add(new ServiceProperty("CommonService", "signalStrength", "int", false, "",
                "", 0.0, 0, "R", "", "0"));
        allProperties.add(new ServiceProperty("CommonService", "silentTime", "int", false, "", "",
                0.0, 0, "R", "", "0"));

        // SWITCH
        serviceList.add(new DeviceCapabilityService("Switch", " switch service"));
        allProperties.add(new ServiceProperty("Switch", "switch", "OnOffType", true, "", "", 0.0, 0,
                "RW", "", "OFF"));
        allProperties.add(new ServiceProperty("Switch", "power", "Decimal", false, "", "", 0.0, 0,
                "R", "", "0"));
        // SOCKET
        serviceList.add(new DeviceCapabilityService("Outlet", " Outlet service"));
        allProperties.add(new ServiceProperty("Outlet", "status", "OnOffType", true, "", "", 0.0, 0, "RW",
                "0", "0"));
        allProperties.add(new ServiceProperty("Outlet", "outletInUse", "Boolean", false, "", "", 0.0, 0,
                "R", "0", "false"));
        // temperature
        serviceList.add(new DeviceCapabilityService("TemperatureSensor", " temperature service"));
        allProperties.add(new ServiceProperty("TemperatureSensor", "temperature", "Decimal", true,
                "0", "100", 0.1, 50, "RW", "Celsius", "20"));
        // humidity
        serviceList.add(new DeviceCapabilityService("HumiditySensor", " humidity service"));
        allProperties.add(new ServiceProperty("HumiditySensor", "humidity", "Humidity", true, "0",
                "100", 1.0, 50, "R", "%", "50"));
        // CO2
        serviceList.add(new DeviceCapabilityService("CO2Sensor", " CO2 service"));
        allProperties.add(new ServiceProperty("CO2Sensor", "CO2", "Decimal", true, "0", "1000", 1.0,
                50, "R", "PPM", "50"));

        // electric quantity measure
        serviceList.add(new DeviceCapabilityService("PowerMeter",
                "electric quantity measure service"));
        allProperties.add(new ServiceProperty("PowerMeter", "sumPower", "Decimal", true, "0", "1000",
                1.0, 50, "R", "", "50"));
        // LightSensor luminance
        serviceList.add(new DeviceCapabilityService("LightSensor", "luminance service"));
        allProperties.add(new ServiceProperty("LightSensor", "luminance", "Decimal", true, "0",
                "1000000", 0.001, 50, "R", "lux", "50"));
        allProperties.add(new ServiceProperty("LightSensor", "duration", "Decimal", true, "0", "999",
                1.0, 50, "RW", "seconds", "60"));
        // UltravioletSensor ultraviolet
        serviceList.add(new DeviceCapabilityService("UltravioletSensor", "ultraviolet service"));
        allProperties.add(new ServiceProperty("UltravioletSensor", "ultraviolet", "Decimal", true,
                "0", "100", 1.0, 50, "R", "mW/㎡", "50"));
        // DoorWindowSensor door window open or colse detect
        serviceList.add(new DeviceCapabilityService("DoorWindowSensor",
                "door window open/colse detect service"));
        allProperties.add(new ServiceProperty("DoorWindowSensor", "status", "OpenClosedType", true, "",
                "", 0.0, 0, "RE", "", "CLOSE"));
        // MotionSensor motion detect
        serviceList.add(new DeviceCapabilityService("MotionSensor", "motion service"));
        allProperties.add(new ServiceProperty("MotionSensor", "status", "MotionState", true, "", "",
                0.0, 0, "RE", "", "0"));
        allProperties.add(new ServiceProperty("MotionSensor", "startTime", "DateTime", false, "", "",
                0.0, 0, "RE", "", ""));
        allProperties.add(new ServiceProperty("MotionSensor", "endTime", "DateTime", false, "", "",
                0.0, 0, "RE", "", ""));
        // SmokeSensor smoke detect
        serviceList.add(new DeviceCapabilityService("SmokeSensor", "smoke detect service"));
        allProperties.add(new ServiceProperty("SmokeSensor", "status", "AlarmState", true, "", "",
                0.0, 0, "RWE", "", "0"));
        // sound and light detect
        serviceList
                .add(new DeviceCapabilityService("SoundLightSensor", "sound and light detect service"));
        allProperties.add(new ServiceProperty("SoundLightSensor", "status", "FireAlarmState", true,
                "", "", 0.0, 0, "RWE", "", "0"));
        // WaterSensor water leakage
        serviceList.add(new DeviceCapabilityService("WaterSensor", "water leakage detect service"));
        allProperties.add(new ServiceProperty("WaterSensor", "status", "AlarmState", true, "", "",
                0.0, 0, "RWE", "", "0"));
        // vibration detect
        serviceList.add(new DeviceCapabilityService("VibrationSensor", "vibration detect service"));
        allProperties.add(new ServiceProperty("VibrationSensor", "status", "AlarmState", true, "", "",
                0.0, 0, "RE", "", "0"));

        ServicePropertyDao srvPropertyDao = DatabaseHelper.getHelper(context).getServicePropertyDao();
        DeviceCapabilityServiceDao srvDao = DatabaseHelper.getHelper(context).getDeviceCapabilityServiceDao();
        // Each service scans the full property list, so this pass makes 15 × 23 comparisons.
        for (DeviceCapabilityService svcTmp : serviceList) {
            try {
                for (ServiceProperty tmpProperty : allProperties) {
                    // A property is attached to a service only when its getServiceId equals the
                    // service's getServiceType. The comparison is case-sensitive, so identifiers
                    // differing only in case never match.
                    if (svcTmp.getServiceType().equals(tmpProperty.getServiceId())) {
                        svcTmp.addProperty(tmpProperty);
                    }
                    srvPropertyDao.createOrUpdate(tmpProperty);
                }
                // Runs after the attach loop, so every addProperty call for this service has
                // happened before the service is written.
                srvDao.createOrUpdate(svcTmp);
            } catch (SQLException e) {
                // A SQLException ends this service's pass and leaves the service unwritten, while
                // the next service still runs; here it is printed rather than logged through
                // LogUtil.
                e.printStackTrace();
            }
        }
    }
}
