package com.huawei.smarthome.service.base.utils.FileDownloader;

/**
 * Listen the download progress
 */
public interface DownloadProgressListener {
    /**
     * Start download
     *
     * @param size size of content to download
     */
    void onDownloadStart(int size);

    /**
     * Download content size
     *
     * @param recievedSize size received
     */
    void onDownloadSize(int recievedSize);

    /**
     * download success
     */
    void onDownloadSuccess();

    /**
     * error happened during downloading
     */
    void onDownloadError();
}
