/*
 * Shared string keys for passing extra values between components, so sender and reader agree on
 * the same name; each value is the literal key, so changing one breaks readers of the old key.
 */
package com.huawei.smarthome.service.base;

public interface IntentKey {
    String EXTRA_SENSOR_ID = "extra_sensor_id";
    String EXTRA_DATA = "extraData";
    String EXTRA_TYPE = "extraType";
    String EXTRA_SENSOR = "extra_sensor";
    String EXTRA_SOURCE_PAGE = "extra_source_page";
    String EXTRA_ERROR_CODE = "extra_error_code";
    String EXTRA_SENSOR_LIST = "extra_sensor_list";
    String EXTRA_DEVICE_CATEGORY = "extra_device_category";

    //事件相关内容
    String EXTRA_EVENT = "extra_event";
    /**
     * Event keys: time, content and video info.
     */
    String EXTRA_EVENT_TIME = "extra_event_time";
    String EXTRA_EVENT_CONTENT = "extra_event_content";
    String EXTRA_EVENT_VIDEO_INFO = "extra_event_video_info";

    String COME_FROM_DEVICE_DETATIL = "come_from_device_detatil";
}
