/*
 * Event sent when a cloud query of camera capture records ends, including when it fails, carrying
 * the file record fixed at construction.
 */
package com.huawei.smarthome.service.device.event;

import com.huawei.smarthome.service.base.db.bean.FileRecord;

/**
 * 云端中摄像头截图记录查询结束后的通知通，包括查询过程中失败的通知
 */
public class EventUpdateCameraCaptureRecord {
    private FileRecord fileRecord;

    public EventUpdateCameraCaptureRecord(FileRecord fileRecord) {
        this.fileRecord = fileRecord;
    }

    public FileRecord getFileRecord() {
        return fileRecord;
    }
}
