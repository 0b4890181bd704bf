package com.huawei.smarthome.proxy.impl.securitymode.utils;

import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Class CheckValidityUtil.
 */
public class CheckValidityUtil {
	private static final LogService logger = LogServiceFactory.getLogService(CheckValidityUtil.class);
	
	/**
	 * Gets the JSON string.
	 * 
	 * @param jsonString
	 *            the json string
	 * @return the JSON string
	 */
	public static String  getJSONString(String jsonString){
		String jsonStr;
		// Only one trailing comma is removed; "a,," becomes "a,". A null argument throws.
		if(jsonString.endsWith(",")){
			jsonStr = jsonString.substring(0, jsonString.length()-1);
		}
		else{
			jsonStr = jsonString;
		}
		return jsonStr;
	}
	
	/**
	 * Check json.
	 * 
	 * @param modeDetail
	 *            the mode detail
	 * @return true, if successful
	 */
	public static boolean checkJson(JSONObject modeDetail) {
		logger.d("checkJson modeDetail#{0}",modeDetail);
		// An org.json object always prints at least "{}", so this fails only on null.
		if (modeDetail == null || modeDetail.toString().length() == 0){
			return false;
		}
		return true;
	}
	/**
	 * Check json.
	 * 
	 * @param eventList
	 *            the event list
	 * @return true, if successful
	 */
	public static boolean checkJson(JSONArray eventList) {
		logger.d("checkJson eventList#{0}",eventList);
		// An empty array prints as "[]", so this fails only on null and an empty list still
		// passes.
		if (eventList == null || eventList.toString().length() == 0){
			logger.d("checkJson false#");
			return false;
		}else {
			return true;
		}
	}

	public static boolean checkString(String mode) {
		if (mode == null || mode.isEmpty()){
			return false;
		}
		return true;
	}
	
}
