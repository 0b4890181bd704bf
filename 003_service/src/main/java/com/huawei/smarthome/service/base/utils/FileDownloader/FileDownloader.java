package com.huawei.smarthome.service.base.utils.FileDownloader;

/**
 * A download of a recorded video, handed on in EventDownloadRecordVideo; the service calls none of
 * its members.
 */
public class FileDownloader {
}
