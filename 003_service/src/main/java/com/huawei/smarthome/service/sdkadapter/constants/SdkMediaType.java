package com.huawei.smarthome.service.sdkadapter.constants;

/**
 * Define the type of media.
 */
public class SdkMediaType {

    /**
     * Media type MP4.
     */
    public static final String MEDIA_TYPE_MP4 = "MP4";

    /**
     * Media type FLV.
     */
    public static final String MEDIA_TYPE_FLV = "FLV";

}
