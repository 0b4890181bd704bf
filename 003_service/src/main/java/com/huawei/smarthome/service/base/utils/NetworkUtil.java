package com.huawei.smarthome.service.base.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 定义网络处理类 */
public class NetworkUtil {
    /**
     * Log tag for the errors this class writes through LogUtil.
     */
    private static final String TAG = "SHNetworkUtils";

    // 定义操作telephony中的APN表的Uri
    private static final Uri apnUri = Uri.parse("content://telephony/carriers/preferapn");

    /**
     * getMobileSSID compares the mobile subtype with this value on API 11 and above to choose the
     * "LTE" label.
     */
    private static int NETWORK_TYPE_LTE = 13;

    private static long MAX_TIME_LEN = 10000;

    /**  网络类型 未知 */
    public static final int NETWORK_TYPE_UNKNOWN = 0;

    /** 网络类型 wifi */
    public static final int NETWORK_TYPE_WIFI = 1;

    /** 网络类型 2g */
    public static final int NETWORK_TYPE_2G = 2;

    /**  网络类型 3g */
    public static final int NETWORK_TYPE_3G = 3;

    /** 网络类型 4g */
    public static final int NETWORK_TYPE_4G = 5;

    /**
     * 判断网络是否可用
     *
     * @param context 上下文
     * @return boolean true:网络可用，otherwise不可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // The network counts as available only when an active network exists, reports isConnected
        // and is in state CONNECTED. If the system service throws UnsupportedOperationException,
        // the method answers true and treats the network as usable.
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                return false;
            }
            else {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if ((info != null) && info.isConnected() && (info.getState() == NetworkInfo.State.CONNECTED)) {
                    return true;
                }
            }
            return false;
        }
        catch (UnsupportedOperationException e) {
            return true;
        }
    }

    /**
     * 获取本机IP
     *
     * @param context 上下文
     * @return 本机IP字符串.
     */
    public static String getIP(Context context) {
        // This fallback is returned for a null context, a failed reflective lookup, or a link with
        // no IPv4 address.
        String ipStr = "0.0.0.0";

        if (null == context) {
            return ipStr;
        }

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = (null != wifiManager)&&(wifiManager.isWifiEnabled())
                ? wifiManager.getConnectionInfo() : null;
        //判断是否连接WIFI
        if ((null != wifiInfo)&&(0 != wifiInfo.getIpAddress())) {
            //连接WIFI方式
            ipStr = Formatter.formatIpAddress(wifiInfo.getIpAddress());
            return ipStr;
        }
        else {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            //用反射机制来获取LinkProperties
            Object prop = null;
            Class<?> propClass = null;
            Method getActiveLinkPropertiesMethod = null;
            Method getAddressesMethod = null;

            // getActiveLinkProperties is found by name at run time. If it is absent, throws, or
            // returns null because there is no active link, the method returns the fallback.
            Class<?> cmClass = connectivity.getClass();
            try {
                getActiveLinkPropertiesMethod = cmClass.getMethod("getActiveLinkProperties");
                prop = getActiveLinkPropertiesMethod.invoke(connectivity);
                if (prop == null) {
                    return ipStr;
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "getActiveLinkProperties exception:" + e.getMessage());
                return ipStr;
            }

            try {
                propClass = Class.forName("android.net.LinkProperties");
                getAddressesMethod = propClass.getMethod("getAddresses");
                Collection<InetAddress> addresslist = (Collection<InetAddress>) getAddressesMethod.invoke(prop);
                for (InetAddress address : addresslist) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "getActiveLinkProperties exception:" + e.getMessage());
                return ipStr;
            }

            return ipStr;
        }
    }

    /**
     * 获得网络类型
     * @param context 上下文
     * @return 网络类型
     */
    public static int getNetworkType(Context context) {
        // Wi-Fi is checked before mobile, so when both report CONNECTED the result is
        // NETWORK_TYPE_WIFI. The codes are 0, 1, 2, 3 and 5, and 4 is not used, so compare against
        // the constants rather than by numeric range.
        if (null == context) {
            return NETWORK_TYPE_UNKNOWN;
        }

        // 获取到连接管理器
        ConnectivityManager connect = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (null == connect) {
            return NETWORK_TYPE_UNKNOWN;
        }

        NetworkInfo mNetworkInfo = connect.getActiveNetworkInfo();

        // 没网络：是否断开
        if (null == mNetworkInfo) {
            return NETWORK_TYPE_UNKNOWN;
        }

        //当前是否连接WIFI网络
        NetworkInfo wifi = connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if ((wifi != null) && (wifi.getState() == NetworkInfo.State.CONNECTED)) {
            return NETWORK_TYPE_WIFI;
        }

        // 网络判断：是否3G，网络是否连接
        android.net.NetworkInfo mSimInfo = connect
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // An active network that is neither connected Wi-Fi nor connected mobile, Ethernet for
        // example, falls to the else branch and is reported as NETWORK_TYPE_WIFI.
        if ((mSimInfo != null) && (mSimInfo.getState() == NetworkInfo.State.CONNECTED)) {
            //SIM卡的网络类型判断
            int netSubtype = mSimInfo.getSubtype();
            // Subtype 13 gives NETWORK_TYPE_4G (5). Other subtypes of 3 or more, except 4, give
            // NETWORK_TYPE_3G, so subtype 8 gives 3. Subtypes 0, 1, 2 and 4 give NETWORK_TYPE_2G.
            if (netSubtype >= 3 && netSubtype != 4) {
                if (netSubtype == 13) {
                    return NETWORK_TYPE_4G;
                }
                return NETWORK_TYPE_3G;
            } else {
                return NETWORK_TYPE_2G;
            }
        }else {
            //除去SIM卡与WIFI外，按WIFI处理
            return NETWORK_TYPE_WIFI;
        }
    }

    /**
     * 获取当前活动的网络信息
     *
     * @param context 上下文
     * @return NetworkInfo 网络信息对象
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        // A null context gives null. Otherwise the manager's answer is passed through, and that
        // answer is null when there is no active network.
        if (null == context) {
            return null;
        }
        ConnectivityManager connect = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connect.getActiveNetworkInfo();
    }

    /**
     * These columns are requested only on the reflective query path, and only "apn" is read back.
     */
    private static final String[] APN_PROJECTION = {"type", "mmsc", "mmsproxy", "mmsport", "apn"};

    /**
     * 判断当前APN的状态
     *
     * @param context
     * @return apn.
     */
    public static String getAPN(Context context) {
        if (null == context) {
            return "";
        }
        String apn = "";
        Cursor c = null;
        try {
            // On this branch the query goes through SqliteWrapper by reflection.
            if (Build.VERSION.SDK_INT > 16) {
                Class<?> sqliteWrapperClass = Class.forName("android.database.sqlite.SqliteWrapper");
                Method query = sqliteWrapperClass
                        .getMethod("query", Context.class, ContentResolver.class,
                                Uri.class, String[].class, String.class, String[].class,
                                String.class);
                // The static query method is invoked with a null receiver. The resolver and the
                // URI are passed in as arguments.
                c = (Cursor) query.invoke(null, context, context.getContentResolver(), apnUri, APN_PROJECTION,
                        null, null, null);
            } else {
                // A null projection asks for every column, so the apn lookup below works on this
                // path as well.
                c = context.getContentResolver().query(apnUri, null, null, null, null);
            }
            if (c != null && c.moveToFirst()) {
                // The provider may not return an "apn" column, so the index lookup can be -1 and
                // leave apn empty.
                final int index = c.getColumnIndex("apn");
                if (index >= 0) {
                    apn = c.getString(index);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing class or method or a provider exception, is logged
            // and leaves apn as "". The finally block closes the cursor on every path.
            LogUtil.e(TAG, "getAPN(), get Exception: " + e.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return apn;
    }

    /**
     * 根据网络类型查询ssid信息
     * @param context 上下文
     * @param networkInfo 网络信息
     * @return String ssid
     */
    public static String getSSID(Context context, NetworkInfo networkInfo) {
        // An unavailable network gives "". The five mobile connection types go to getMobileSSID,
        // and every other type, Wi-Fi included, goes to getWifiSSID.
        if (!networkInfo.isAvailable()) {
            return "";
        }

        int type = networkInfo.getType();
        switch (type) {
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
                return getMobileSSID(context, networkInfo);
            default:
                return getWifiSSID(context);
        }
    }

    /**
     * 获取当前已连接的wifi
     *
     * @param context 上下文
     * @return wifi
     */
    private static String getWifiSSID(Context context) {
        try {
            WifiManager mWifiManager;
            mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Returns the current Wi-Fi SSID, or null when there is no connection info. Any
            // exception is logged and "" is returned instead.
            return (mWifiManager.getConnectionInfo() != null) ? mWifiManager.getConnectionInfo()
                    .getSSID() : null;
        } catch (Exception e) {
            LogUtil.e(TAG,  "getWifiSSID()," + "get wifi ssid is error.");
        }
        return "";
    }

    /**
     * 获取当前连接的2g和3g
     *
     * @param context 上下文
     * @param networkInfo 网络信息
     * @return MOBILE
     */
    private static String getMobileSSID(Context context, NetworkInfo networkInfo) {
        // The 1xRTT, CDMA, GPRS and EDGE subtypes return "". On API 11 and above, any other
        // subtype gets "LTE" only when it equals NETWORK_TYPE_LTE (13). Below API 11, the label is
        // "LTE" only for TelephonyManager.NETWORK_TYPE_UNKNOWN. Every other case gives "".
        switch (networkInfo.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "";
            default:
                String ssid = "";
                if (Build.VERSION.SDK_INT >= 11) {
                    if (networkInfo.getSubtype() == NETWORK_TYPE_LTE) {
                        ssid = "LTE";
                    }
                } else {
                    if (networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                        ssid = "LTE";
                    }
                }
                return ssid;
        }
    }

    /**
     * Check if the addr is IPv4 address.
     * @param addr IP.
     * @return boolean.
     */
    public static boolean isIp4Addr(String addr) {
        if(TextUtils.isEmpty(addr) || addr.length() < 7 || addr.length() > 15){
            return false;
        }
        String check = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher( addr );
        return matcher.matches();
    }

    /**
     * 是否wifi网络
     * @param context 上下文
     * @return boolean 是否wifi网络
     */
    public static boolean isWifiNetwork(Context context) {
        // This is also true when the active network is neither connected Wi-Fi nor connected
        // mobile, because getNetworkType falls back to NETWORK_TYPE_WIFI in that case.
        int netWorkType = getNetworkType(context);
        return (netWorkType == NETWORK_TYPE_WIFI);
    }
}
