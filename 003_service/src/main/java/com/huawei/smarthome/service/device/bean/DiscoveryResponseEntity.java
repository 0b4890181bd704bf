/*
 * Holds the trimmed fields of a device discovery reply, each stored exactly as its setter receives
 * it. The timestamp is kept as text and only turned into epoch milliseconds when it is read, so a
 * malformed value fails at read time rather than when it is set.
 */
package com.huawei.smarthome.service.device.bean;

import android.text.TextUtils;

import com.huawei.smarthome.service.base.utils.LogUtil;

import java.util.Date;

/**
 * 发现设备返回的精简字段对象
 */
public class DiscoveryResponseEntity {
    private String data;

    private String cmdStatus;

    private String responseMode;

    private int resendCount;

    private String timeStamp;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getCmdStatus() {
        return cmdStatus;
    }

    public void setCmdStatus(String cmdStatus) {
        this.cmdStatus = cmdStatus;
    }

    public String getResponseMode() {
        return responseMode;
    }

    public void setResponseMode(String responseMode) {
        this.responseMode = responseMode;
    }

    public int getResendCount() {
        return resendCount;
    }

    public void setResendCount(int resendCount) {
        this.resendCount = resendCount;
    }

    /**
     * Reads fixed positions: characters 0-3 are the year, 4-5 the month, 6-7 the day, character 8
     * is skipped as a separator, then 9-10 hour, 11-12 minute and 13-14 second, interpreted in the
     * default time zone. Text shorter than 15 characters throws StringIndexOutOfBoundsException,
     * and non-digits throw NumberFormatException.
     */
    public long getTimeStamp() {
        if (TextUtils.isEmpty(timeStamp)) {
            LogUtil.d("DiscoveryResponseEntity", "getTimeStamp: " + timeStamp);
            // Null or empty text yields 0 instead of a parse failure.
            return 0;
        }
        // 年
        int year = Integer.parseInt(timeStamp.substring(0, 4));

        // 月
        int month = Integer.parseInt(timeStamp.substring(4, 6));

        // 日
        int day = Integer.parseInt(timeStamp.substring(6, 8));

        // 时
        int hour = Integer.parseInt(timeStamp.substring(9, 11));

        // 分
        int minute = Integer.parseInt(timeStamp.substring(11, 13));

        // 秒
        int second = Integer.parseInt(timeStamp.substring(13, 15));

        // Date 的年份从 1900 起算，月份从 0 起算
        Date date = new Date(year - 1900, month - 1, day, hour, minute, second);
        return date.getTime();
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
