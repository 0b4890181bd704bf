package com.huawei.smarthome.service.sdkadapter.itf;

import android.content.Context;

/**
 * Entry point to a media SDK: lifecycle, URL signing, player creation and string config keys.
 */
public interface SdkService extends SdkConfigable
{

    /**
     * @function init
     */
    public void init(Context context);

    /**
     * @function close
     */
    public void close();

    /**
     * @function get url signature
     * @param httpMethod url method
     * @param uri resource uri
     * @return related signature
     */
    public String signature(String httpMethod, String uri);

    /**
     * @function get url signature
     * @param httpMethod url method
     * @param uri resource uri
     * @param date time
     * @param addApplication whether to sign with the form urlencoded content type
     * @return related signature
     */
    public String signature(String httpMethod, String uri, String date, boolean addApplication);

    /**
     * @function create MediaPlayer
     * @return related SdkMediaPlayer
     */
    public SdkMediaPlayer createMediaPlayer();

    /**
     * ip
     */
    public static final String IP = "ip";

    /**
     * url method
     */
    public static final String HTTP_METHOD_GET = "GET";

    /**
     * url method
     */
    public static final String HTTP_METHOD_DEL = "DELETE";

    /**
     * url method
     */
    public static final String HHTP_METHOD_POST = "POST";

    /**
     * url method
     */
    public static final String HHTP_METHOD_PUT = "PUT";

    /**
     * sha1算法
     */
    public static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";

    /**
     * aws access key id
     */
    public static final String AWS_ACCESS_KEY = "AWSAccessKeyId";

    /**
     * expire times
     */
    public static final String EXPIRTES = "Expires";

    /**
     * SIGNATURE
     */
    public static final String SIGNATURE = "Signature";

    /**
     * aws secret id
     */
    public static final String AWS_SECRET_KEY = "awsSecretKey";

    /**
     * cloud address
     */
    public static final String UDS_ADDRESS = "cloud_address";

    /**
     * cloud port
     */
    public static final String UDS_PORT = "cloud_port";

    /**
     * cloud bucket name
     */
    public static final String UDS_BUCKET_NAME = "cloud_bucket_id";

    /**
     * ice turn address
     */
    public static final String ICE_TURN_ADDR = "turn_addr";

    /**
     * ice turn port
     */
    public static final String ICE_TURN_PORT = "turn_port";

    /**
     * ice turn user
     */
    public static final String ICE_TURN_USER = "turn_user";

    /**
     * ice turn password
     */
    public static final String ICE_TURN_PWD = "turn_pwd";
}
