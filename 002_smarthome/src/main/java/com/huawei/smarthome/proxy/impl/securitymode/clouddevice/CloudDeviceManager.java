/*
 * Fetches the smart devices registered in the cloud and turns them into CloudDevice objects.
 * querySmartDevice POSTs the gateway token and client id as JSON to the cloud host on port 9000
 * and returns the raw response text. getCloudDevice requires errCode "0", reads
 * familyDeviceInfoList through getFamilyList and each family's deviceInfo through getDevinfoList,
 * and builds one CloudDevice per device object. Both public methods catch and log every exception,
 * so callers get text or a list, possibly empty or partial, rather than an error.
 */
package com.huawei.smarthome.proxy.impl.securitymode.clouddevice;

import com.huawei.smarthome.proxy.impl.Activator;
import com.huawei.smarthome.proxy.impl.securitymode.utils.CheckValidityUtil;
import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p> ClassName : CloudDeviceManager. </p>
 * <p> Description : CloudDeviceManager. </p>
 */
public class CloudDeviceManager {
    /**
     * Logger.
     */
    private static final LogService logger = LogServiceFactory.getLogService(CloudDeviceManager.class);

    /**
     * getCloudDevice.
     */
    public List<CloudDevice> getCloudDevice() {
        // The list is created before the try so that any early return or caught exception still
        // hands back a non-null list, holding whatever devices were added before the failure.
        List<CloudDevice> cloudDeviceList = new ArrayList<CloudDevice>();
        try {
            /**read result from the cloud*/
            String result = querySmartDevice();
            if (!CheckValidityUtil.checkString(result)) {
                logger.d("getCloudDevice.result is null!");
                return cloudDeviceList;
            }
            
            /**parse json*/
            JSONObject jsonObj = new JSONObject(result);
            // getString throws when errCode is absent, which lands in the catch below; any other
            // value, e.g. "1", is treated as a cloud-side error and yields an empty list.
            String errCode = jsonObj.getString("errCode");
            if (!errCode.equals("0")) {
                logger.d("getCloudDevice.errCode={0}", errCode);
                return cloudDeviceList;
            }
            JSONArray familyList = getFamilyList(jsonObj);

            for (int i = 0; i < familyList.length(); i++) {
                JSONArray devList = getDevinfoList(familyList.get(i));

                for (int j = 0; j < devList.length(); j++) {
                    // Each entry must already be a JSON object; any other entry throws
                    // ClassCastException, which ends both loops with only the devices added so
                    // far.
                    JSONObject device = (JSONObject) devList.get(j);
                    /**Get cloud device from jsonobject*/
                    CloudDevice cloudDev = new CloudDevice(device);

                    cloudDeviceList.add(cloudDev);
                }
            }
        } catch (Exception e) {
            logger.d(e.getMessage(), e);
        }

        logger.d("cloudDeviceList.size:{0}->cloudDeviceList:{1}", cloudDeviceList.size(), cloudDeviceList);

        return cloudDeviceList;
    }

    /**getDevinfoList.
    * @param obj The obj.
    */
    private JSONArray getDevinfoList(Object obj) {
        logger.d("familyObj type.{0}->Value.{1}", obj.getClass());
        JSONArray devList = new JSONArray();
        // A family may arrive as JSON text or as an object, and both are reduced to their
        // deviceInfo value; any other type is kept as is, so a family that is itself a JSONArray
        // is used directly as the device list.
        if (obj instanceof String) {
            JSONObject json = new JSONObject((String) obj);
            obj = json.get("deviceInfo");
        } else if (obj instanceof JSONObject) {
            obj = ((JSONObject) obj).get("deviceInfo");
        }
        logger.d("devListObj type.{0}->Value.{1}", obj.getClass());
        // Any deviceInfo that is neither text nor an array leaves the empty array, so that family
        // adds no devices.
        if (obj instanceof String) {
            devList = new JSONArray((String) obj);
        } else if (obj instanceof JSONArray) {
            devList = (JSONArray) obj;
        }
        logger.d("devList Value.{0}->size.{1}", devList, devList.length());
        return devList;
    }

    /**
     * get throws JSONException when familyDeviceInfoList is missing, and getCloudDevice's catch
     * turns that into an empty result.
     */
    private JSONArray getFamilyList(JSONObject jsonObj) {
        /**only a JSON string is parsed, anything else gives an empty list*/
        Object obj = jsonObj.get("familyDeviceInfoList");
        logger.d("familyDeviceInfoList type.{0}->Value.{1}", obj.getClass());
        JSONArray familyList = new JSONArray();
        if (obj instanceof String) {
            familyList = new JSONArray((String) obj);
        }
        return familyList;
    }

    /**
     * querySmartDevice.
     *
     */
    public String querySmartDevice() {
        // Starts empty so that a failed request returns an empty string, which getCloudDevice
        // rejects before parsing; a failure while reading returns the lines gathered so far.
        String result = "";

        try {
            // The token and client id go in the body alone, not in the URL that logs keep.
            JSONObject obj = new JSONObject();
            obj.put("token", Activator.getToken());
            obj.put("clientId", Activator.getClientId());
            OutputStream outStrm = null;
            InputStream inStrm = null;

            StringBuilder urlStr = new StringBuilder("http://"
                    + Activator.getCloudIp() + ":9000"
                    + "/rest/smartgateway/1.0/smartdevice/query");
            URL url = new URL(urlStr.toString());

            URLConnection rulConnection = url.openConnection();
            HttpURLConnection httpUrlConnection = (HttpURLConnection) rulConnection;
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setRequestProperty("Content-type", "application/json");
            httpUrlConnection.setRequestMethod("POST");

            /**
             * Connect setting, timeout.
             */
            httpUrlConnection.setConnectTimeout(0);
            // Like the connect timeout above, zero means wait without limit, so this call blocks
            // until the cloud answers or the connection fails.
            httpUrlConnection.setReadTimeout(0);
            httpUrlConnection.connect();

            /**Send the request body and read the response*/
            outStrm = httpUrlConnection.getOutputStream();
            logger.i("querySmartDevice#out json length:" + obj.toString().length());
            // getBytes here and the reader below both use the platform default charset.
            outStrm.write(obj.toString().getBytes());
            outStrm.flush();
            inStrm = httpUrlConnection.getInputStream();
            InputStreamReader isr = new InputStreamReader(inStrm);
            BufferedReader br = new BufferedReader(isr);

            String line = br.readLine();

            while (line != null) {
                // readLine drops line breaks, so lines {"a": and 1} are joined into {"a":1}.
                result += line;
                line = br.readLine();
            }

            logger.i("querySmartDevice#buffer : " + result);

        } catch (Exception e) {
            logger.e(e.getMessage(), e);
        }

        return result;
    }
}
