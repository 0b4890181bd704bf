package com.huawei.smarthome.proxy.impl.securitymode.utils;

import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class JsonUtil.
 */
public final class JsonUtil {
	
	/**
	 * The Constant logger.
	 */
	private static final LogService logger = LogServiceFactory.getLogService(JsonUtil.class);
	
	/** The Constant TAG. */
	private static final String TAG = JsonUtil.class.getName();
	
	/**
	 * To map.
	 * 
	 * @param jsonObject
	 *            the json object
	 * @return the map
	 */
	public static Map<String, String> jsonToMap(JSONObject jsonObject) {
		Map<String, String> data = new HashMap<String, String>();
		Iterator<?> it = jsonObject.keys();
		while (it.hasNext()) {
			String key = String.valueOf(it.next());
			String value = "";
			
			try {
				// A non-string value is stored as its string form.
				value = String.valueOf(jsonObject.get(key));
			} catch (JSONException e) {
				logger.e(TAG, "", e);
			}
			
			// A key whose get failed is kept with an empty value rather than dropped.
			data.put(key, value);
		}

		return data;
	}

	/**
	 * Gets the parameter.
	 * 
	 * @param params
	 *            the params
	 * @param key
	 *            the key
	 * @return the parameter
	 */
	public static String getParameter(JSONObject params, String key) {
		String strRet = "";
		try {
			if (params.has(key)) {
				// Present keys with non-string values are handled by getString; absent keys give
				// "".
				strRet = params.getString(key);
			}
		} catch (JSONException e) {
			logger.e(TAG, "", e);
		}
		return strRet;
	}

	/**
	 * Gets the array parameter.
	 * 
	 * @param params
	 *            the params
	 * @param key
	 *            the key
	 * @return the array parameter
	 */
	public static JSONArray getArrayParameter(JSONObject params, String key) {
		JSONArray jsa = new JSONArray();
		try {
			if (params.has(key)) {
				// An absent key or a non-array value leaves an empty array, never null.
				jsa = params.getJSONArray(key);
			}
		} catch (JSONException e) {
			logger.e(TAG, "", e);
		}
		return jsa;
	}

}
