/*
 * Sends one SMS request to the cloud gateway over HTTP and returns the reply body as text. Each of
 * the four fields of inParam is URL-encoded into the query string and copied again into a JSON
 * body along with the token and client id from Activator. The body is POSTed, the reply lines are
 * joined, and the finally block closes every stream that was opened and then disconnects. A
 * malformed URL or I/O error is logged and only the text read so far is returned.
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
 * 发送短信服务类
 * 
 */
public class NoteService {

	/**
	 * Logger
	 */
	private static LogService logger = LogServiceFactory
			.getLogService(NoteService.class);

	/**
	 * 功能简述:发送短信 输入参数:参数列表为json格式 { "SymblicName": "String",
	 * "phoneNoList":"String", "TemplateID":"String", "ParameterList":"String" }
	 * 
	 * 
	 * 返回值:String 服务器返回的内容，出错时为已读取的部分 输出参数:无
	 */
	public static String send(JSONObject inParam) {
		// These are declared outside the try so the finally block can close whichever ones were
		// opened; each stays null until it is reached.
		InputStream inStrm = null;
		OutputStream outStrm = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		HttpURLConnection httpUrlConnection = null;
		// Starting empty means a failure before reading returns "", and a failure partway through
		// returns the lines already joined.
		String result = "";
		try {

			// org.json get throws JSONException for a missing key; it is not caught here, so it
			// escapes send.
			StringBuilder urlStr = new StringBuilder("http://"
					+ Activator.getCloudIp() + ":9000/rest/smartgateway/1.0/sms/send?");
			// token 与 clientId 只在 Json 中发送，不写入 URL
			urlStr.append("symbolicName="
					+ URLEncoder.encode(
							inParam.get("SymblicName").toString(), "UTF-8"));
			urlStr.append("&phoneNums="
					+ URLEncoder.encode(
							inParam.get("phoneNoList").toString(), "UTF-8"));
			urlStr.append("&smsTempNo="
					+ URLEncoder.encode(
							inParam.get("TemplateID").toString(), "UTF-8"));
			urlStr.append("&params="
					+ URLEncoder.encode(
							inParam.get("ParameterList").toString(), "UTF-8"));

			URL url = new URL(urlStr.toString());
			logger.i("url = " + urlStr.toString());
			// 生成Json
			JSONObject obj = new JSONObject();
			obj.put("token", Activator.getToken());
			obj.put("clientId", Activator.getClientId());
			obj.put("symbolicName", inParam.get("SymblicName").toString());
			obj.put("phoneNums", inParam.get("phoneNoList").toString());
			obj.put("smsTempNo", inParam.get("TemplateID").toString());
			// Unlike the other JSON fields, params goes into the body URL-encoded, so a value "a
			// b" arrives as "a+b".
			obj.put("params", URLEncoder.encode(inParam.get("ParameterList")
					.toString(), "UTF-8"));

			URLConnection rulConnection = url.openConnection();
			httpUrlConnection = (HttpURLConnection) rulConnection;
			httpUrlConnection.setDoOutput(true);
			httpUrlConnection.setDoInput(true);
			httpUrlConnection.setUseCaches(false);
			httpUrlConnection.setRequestProperty("Content-type",
					"application/json");

			// Both limits are 10000 ms (10 s) and are set before connect() is called.
			httpUrlConnection.setRequestMethod("POST");
			httpUrlConnection.setConnectTimeout(10000);
			httpUrlConnection.setReadTimeout(10000);
			httpUrlConnection.connect();
			outStrm = httpUrlConnection.getOutputStream();
			// The copy is made by reparsing obj, so masking the token for the log leaves the token
			// that is sent unchanged.
			JSONObject logObj = new JSONObject(obj.toString());
			logObj.put("token", "***");
			logger.i("out json:" + logObj.toString());
			outStrm.write((obj.toString()).getBytes());
			outStrm.flush();
			inStrm = httpUrlConnection.getInputStream();
			isr = new InputStreamReader(inStrm);
			br = new BufferedReader(isr);

			// readLine drops line terminators, so a reply of "a\nb" becomes "ab".
			String line = br.readLine();
			while (line != null) {
				result += line;
				line = br.readLine();
			}
			logger.i("read buffer : " + result);
			// The finally block still runs before this value reaches the caller.
			return result;
		} catch (MalformedURLException e) {
			logger.e(e.getMessage(), e);
		} catch (IOException e) {
			logger.e(e.getMessage(), e);
		} finally {
			// Each resource is closed in its own try, so one failed close does not skip the rest;
			// disconnect runs last.
			if (outStrm != null) {
				try {
					outStrm.close();
				} catch (IOException e) {
					logger.e(e.getMessage(), e);
				}
			}
			if (inStrm != null) {
				try {
					inStrm.close();
				} catch (IOException e) {
					logger.e(e.getMessage(), e);
				}
			}
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
					logger.e(e.getMessage(), e);
				}
			}
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					logger.e(e.getMessage(), e);
				}
			}
			if (httpUrlConnection != null) {
				httpUrlConnection.disconnect();
			}
		}
		// Reached only after a caught exception.
		return result;
	}
}
