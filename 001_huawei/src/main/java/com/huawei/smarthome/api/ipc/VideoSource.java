/*
 * Pairs a video download address with its thumbnail address; both start empty.
 */
package com.huawei.smarthome.api.ipc;

public class VideoSource {
    /**
     * 视频下载地址
     */
    public String videoUrl = "";

    /**
     * 视频缩略图下载地址
     */
    public String thumbnailUrl = "";
}
