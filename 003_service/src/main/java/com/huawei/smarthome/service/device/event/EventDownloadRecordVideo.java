/*
 * Mutable event describing a record video download: a task ID, the downloader doing the work, a
 * display title and a progress percentage. The constructor sets all four values, and the setters
 * change the same instance, so anyone holding it sees later updates. The percent value is stored
 * without any range check.
 */
package com.huawei.smarthome.service.device.event;

import com.huawei.smarthome.service.base.utils.FileDownloader.FileDownloader;

public class EventDownloadRecordVideo {
    private int mTaskId;
    private FileDownloader mFileDownloader;
    private String mTitle;
    private int mPercent;

    public EventDownloadRecordVideo(int taskId, FileDownloader fileDownloader, String title, int percent) {
        this.mTaskId = taskId;
        this.mFileDownloader = fileDownloader;
        this.mTitle = title;
        this.mPercent = percent;
    }

    public int getTaskId() {
        return mTaskId;
    }

    public void setTaskId(int taskId) {
        this.mTaskId = taskId;
    }

    public FileDownloader getFileDownloader() {
        return mFileDownloader;
    }

    public void setFileDownloader(FileDownloader fileDownloader) {
        this.mFileDownloader = fileDownloader;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public int getPercent() {
        return mPercent;
    }

    public void setPercent(int mPercent) {
        this.mPercent = mPercent;
    }
}
