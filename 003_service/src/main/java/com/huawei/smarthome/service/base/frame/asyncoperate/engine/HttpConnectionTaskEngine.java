/*
 * Performs a task's HTTP call directly with HttpURLConnection, taking the URL and method code from
 * the task's UspMessage. execute dispatches on the method code, and only code 3 leads to a GET.
 * get reads the whole body and asks checkSuccess whether the status counts as success. It then
 * reports to the task through handleSuccess with the fastjson-parsed result, or through
 * handleError with the code and body. getDefault hands out one shared instance.
 */
package com.huawei.smarthome.service.base.frame.asyncoperate.engine;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.huawei.smarthome.service.base.frame.asyncoperate.ITask;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskError;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskInfoEntity;
import com.huawei.smarthome.service.base.utils.FileUtil;
import com.huawei.smarthome.service.base.utils.IOUtil;
import com.huawei.smarthome.service.base.utils.LogUtil;
import com.huawei.usp.UspMessage;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnectionTaskEngine implements TaskEngine
{
    private static final String TAG = "HttpConnectionTaskEngine";
    
    //超时时间：5s
    public static final int DEFAULT_TIMEOUT_MS = 5000;
    
    /**
     * Holder class, so the shared engine is created on first use of getDefault.
     */
    private static class Handle
    {
        static HttpConnectionTaskEngine sEngine = new HttpConnectionTaskEngine();
    }
    
    public static HttpConnectionTaskEngine getDefault()
    {
        return Handle.sEngine;
    }
    
    @Override
    public void execute(ITask task)
    {
        // A null task or entity is only logged, so the task gets no callback at all in that case.
        if (task == null || task.getTaskInfoEntity() == null)
        {
            LogUtil.e(TAG, "execute failed, ITask:\"" + task + ", TaskInfoEntity:"
                + ((task == null) ? "NULL" : task.getTaskInfoEntity()));
            return;
        }
        
        try
        {
            TaskInfoEntity taskInfoEntity = task.getTaskInfoEntity();
            // 获取发送包
            UspMessage uspMessage = taskInfoEntity.getUspMessage();
        
            String url = uspMessage.getString(100);
            // The default here is -1, unlike the default of 3 in TaskInfoEntity.getHttpMethod, so
            // a message without field 102 is logged as unsupported and not sent as a GET.
            int httpMethod = uspMessage.getUint(102, -1);
        
            switch(httpMethod)
            {
                // Code 3 means GET, the same as in TaskInfoEntity.getHttpMethod. Every other code,
                // 4 included, is only logged, and the task receives neither success nor error.
                case 3:
                {
                    get(url, task);
                    break;
                }
            
                case 4:
                default:
                {
                    LogUtil.e(TAG, "unsupport http method:" + httpMethod);
                    break;
                }
            }
        }
        catch (Exception e)
        {
            // Exceptions raised inside get are already reported to the task there, so this mainly
            // catches failures while reading the message fields.
            LogUtil.e(TAG, "execute failed", e);
        }
    }
    
    @Override
    public boolean checkSuccess(int statusCode, Object response, ITask task)
    {
        // Only 200 and 201 count as success. For example, 204 is treated as an error, even though
        // it is a 2xx code.
        return statusCode == 200 || statusCode == 201;
    }
    
    private String get(String url, ITask task)
    {
        String result = null;
        HttpURLConnection connection = null;
        InputStream in = null;
        BufferedReader bufferedReader = null;
        int responseCode = 0;
        try
        {
            // Both timeouts are 5000 ms, so a slow connect or a stalled read ends in an exception
            // and a handleError with status 0.
            URL urlConnected = new URL(url);
            connection = (HttpURLConnection)urlConnected.openConnection();
            connection.setDoInput(true);
            connection.setConnectTimeout(DEFAULT_TIMEOUT_MS);
            connection.setReadTimeout(DEFAULT_TIMEOUT_MS);
        
            // The input stream is fetched before the response code. HttpURLConnection throws on
            // getInputStream for 4xx and 5xx replies, so those reach the catch block with status
            // 0, not the else branch below.
            connection.connect();
            in = connection.getInputStream();
            responseCode = connection.getResponseCode();
        
            StringBuffer strBuffer = new StringBuffer();
            bufferedReader = new BufferedReader(new InputStreamReader(in));
            // Reads in chunks of 1024 characters, using the platform default charset, until end of
            // stream, so the full body is collected before any check.
            char[] buf = new char[1024];
            int len = -1;
            while ((len = bufferedReader.read(buf)) != -1)
            {
                strBuffer.append(buf, 0, len);
            }
    
            result = strBuffer.toString();
            LogUtil.d(TAG, "HttpURLConnection inputStream result is: " + result);
            
            if(checkSuccess(responseCode, result, task))
            {
                // The body is parsed only after checkSuccess passes, and into the type given by
                // the entity's resultsType. A parse failure throws and is reported through the
                // catch block as status 0.
                Object response = JSON.parseObject(result, task.getTaskInfoEntity().getResultsType(), new Feature[0]);
                task.handleSuccess(responseCode, response);
            }
            else
            {
                StringBuilder sb = new StringBuilder();
                sb.append("responseCode:");
                sb.append(responseCode);
                sb.append("\n");
                sb.append("response:");
                sb.append(result);
                // The error message carries both the status code and the raw body, for example
                // "responseCode:202\nresponse:{...}".
                task.handleError(responseCode, new TaskError(sb.toString(), null));
            }
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "http get", e);
            task.handleError(0, new TaskError(e));
        }
        finally
        {
            // Each resource is released on every path, and the silent helpers are used so a
            // failure while closing cannot replace the callback already made.
            IOUtil.disconnectSilently(connection);
            IOUtil.closeSilently(in);
            IOUtil.closeSilently(bufferedReader);
        }
        return result;
    }
    
    private String post(String url, String body, ITask task)
    {
        String result = null;
        HttpURLConnection connection = null;
        OutputStream os = null;
        DataOutputStream dop = null;
        InputStreamReader in = null;
        BufferedReader bufferedReader = null;
        try
        {
            URL urlConnected = new URL(url);
            connection = (HttpURLConnection)urlConnected.openConnection();
            connection.setConnectTimeout(DEFAULT_TIMEOUT_MS);
            connection.setReadTimeout(DEFAULT_TIMEOUT_MS);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Charset", "utf-8");
            os = connection.getOutputStream();
            dop = new DataOutputStream(os);
            dop.writeBytes(body);
            dop.flush();
            
            in = new InputStreamReader(connection.getInputStream());
            bufferedReader = new BufferedReader(in);
            StringBuffer strBuffer = new StringBuffer();
            String line = null;
            while ((line = FileUtil.readLine(bufferedReader)).length() > 0)
            {
                strBuffer.append(line);
            }
            result = strBuffer.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            IOUtil.closeSilently(os);
            IOUtil.closeSilently(dop);
            IOUtil.closeSilently(in);
            IOUtil.closeSilently(bufferedReader);
        }
        return result;
    }
}
