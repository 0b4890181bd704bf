/*
 * Writes and reads plugin data on the cloud gateway through two plugindata endpoints. backup and
 * restore both put their arguments in the query string and in a JSON body that also holds the
 * token, the client id and a fixed symbolic name. Both POST the body and log it with the token
 * masked. backup reads one chunk of the reply only to log it and returns null. restore joins the
 * reply lines and returns them. The two methods share only the logger and the values read from
 * Activator.
 */
package com.huawei.smarthome.proxy.service;

import com.huawei.smarthome.proxy.impl.Activator;
import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 插件数据备份服务类
 * 
 */
public class PluginDataBackupService {

	/**
	 * Logger
	 */
	private static LogService logger = LogServiceFactory
			.getLogService(PluginDataBackupService.class);

	/**
	 * 功能简述:执行备份
	 * 
	 * 
	 * 返回值:始终为 null
	 */
	public static String backup(String type, String key, String data) {
		// 生成Json
		JSONObject obj = new JSONObject();
		// The body is built before the try. A null type, key or data then makes URLEncoder.encode
		// throw NullPointerException, which is not caught and escapes backup.
		obj.put("type", type);
		obj.put("key", key);
		obj.put("data", data);
		obj.put("token", Activator.getToken());
		obj.put("clientId", Activator.getClientId());
		obj.put("symbolicName", "com.huawei.smarthome.proxy");

		OutputStream outStrm = null;
		InputStream inStrm = null;

		try {
			// Port 9000 and the update path are fixed, and data appears both in the query string
			// and in the body.
			StringBuilder urlStr = new StringBuilder("http://"
					+ Activator.getCloudIp()
					+ ":9000/rest/smartgateway/1.0/plugindata/update?");
			// token 与 clientId 只在 Json 中发送，不写入 URL
			urlStr.append("type=" + URLEncoder.encode(type, "UTF-8"));
			urlStr.append("&key=" + URLEncoder.encode(key, "UTF-8"));
			urlStr.append("&data=" + URLEncoder.encode(data, "UTF-8"));
			urlStr.append("&symbolicName=com.huawei.smarthome.proxy");

			URL url = new URL(urlStr.toString());

			URLConnection rulConnection = url.openConnection();
			HttpURLConnection httpUrlConnection = (HttpURLConnection) rulConnection;
			httpUrlConnection.setDoOutput(true);
			httpUrlConnection.setDoInput(true);
			httpUrlConnection.setUseCaches(false);
			httpUrlConnection.setRequestProperty("Content-type",
					"application/json");

			httpUrlConnection.setRequestMethod("POST");
			httpUrlConnection.connect();
			// A read timeout of 0 means reads wait with no limit.
			httpUrlConnection.setConnectTimeout(1);
			httpUrlConnection.setReadTimeout(0);
			outStrm = httpUrlConnection.getOutputStream();
			// token 不写入日志
			JSONObject logObj = new JSONObject(obj.toString());
			logObj.put("token", "***");
			logger.i("out json:" + logObj.toString());
			outStrm.write((obj.toString()).getBytes());
			outStrm.flush();
			// A single read takes at most 40960 bytes of the reply; the bytes are only logged,
			// never returned.
			byte[] buffer = new byte[40960];
			inStrm = httpUrlConnection.getInputStream();
			inStrm.read(buffer);
			logger.i("buffer : " + new String(buffer));

		} catch (MalformedURLException e) {
			logger.e(e.getMessage(), e);
		} catch (IOException e) {
			logger.e(e.getMessage(), e);
		}
		// Returned after success and failure alike.
		return null;
	}

	/**
	 * 功能简述:获取json数据
	 * 
	 * 
	 * 返回值:String 服务器返回的内容，出错时为已读取的部分
	 */
	public static String restore(String type, String key) {
		// This stays empty if the request fails before any line is read.
		String result = "";
		try {

			// 生成Json
			JSONObject obj = new JSONObject();
			obj.put("type", type);
			obj.put("key", key);
			obj.put("token", Activator.getToken());
			obj.put("clientId", Activator.getClientId());
			obj.put("symbolicName", "com.huawei.smarthome.proxy");

			OutputStream outStrm = null;
			InputStream inStrm = null;
			// Unlike backup, the query carries only type and key and targets the query path.
			StringBuilder urlStr = new StringBuilder("http://"
					+ Activator.getCloudIp()
					+ ":9000/rest/smartgateway/1.0/plugindata/query?");
			// token 与 clientId 只在 Json 中发送，不写入 URL
			urlStr.append("type=" + URLEncoder.encode(type, "UTF-8"));
			urlStr.append("&key=" + URLEncoder.encode(key, "UTF-8"));
			urlStr.append("&symbolicName=com.huawei.smarthome.proxy");
			URL url = new URL(urlStr.toString());

			URLConnection rulConnection = url.openConnection();
			HttpURLConnection httpUrlConnection = (HttpURLConnection) rulConnection;
			httpUrlConnection.setDoOutput(true);
			httpUrlConnection.setDoInput(true);
			httpUrlConnection.setUseCaches(false);
			httpUrlConnection.setRequestProperty("Content-type",
					"application/json");

			httpUrlConnection.setRequestMethod("POST");
			httpUrlConnection.connect();
			httpUrlConnection.setConnectTimeout(1);
			httpUrlConnection.setReadTimeout(0);

			outStrm = httpUrlConnection.getOutputStream();
			// token 不写入日志
			JSONObject logObj = new JSONObject(obj.toString());
			logObj.put("token", "***");
			logger.i("out json:" + logObj.toString());
			outStrm.write((obj.toString()).getBytes());
			outStrm.flush();
			inStrm = httpUrlConnection.getInputStream();
			InputStreamReader isr = new InputStreamReader(inStrm);
			BufferedReader br = new BufferedReader(isr);

			// Lines are joined without separators, so a two-line reply "x" and "y" yields "xy".
			String line = br.readLine();
			while (line != null) {
				result += line;
				line = br.readLine();
			}
			logger.i("buffer : " + result);

			return result;
		} catch (Throwable e) {
			logger.e(e.getMessage(), e);
		}
		return result;

	}
}
