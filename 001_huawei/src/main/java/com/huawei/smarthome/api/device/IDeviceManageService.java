/*
 * Declares synchronous device lookups that return lists of JSONObject, either all devices, by
 * serial-number array, by class array or by one class, plus localized alarm and action text.
 */
package com.huawei.smarthome.api.device;

import com.huawei.smarthome.api.exception.ActionException;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IDeviceManageService {

    List<JSONObject> getDeviceList();

    List<JSONObject> getDeviceBySnList(JSONArray jsonArray);

    List<JSONObject> getDeviceByClasses(JSONArray jsonArray);

    List<JSONObject> getDeviceByClass(String deviceClass);


    /**
     * Has the same signature as doAction in IIoTDeviceService; it returns a JSONObject directly or
     * throws ActionException.
     */
    JSONObject doAction(String hdmName, String params, JSONObject body, String action) throws ActionException;


    String getAlarmDesc(JSONObject device, String id, JSONObject data, String locale);

    String getActionByI18n(JSONObject device, String hwEntity, String locale);
}
