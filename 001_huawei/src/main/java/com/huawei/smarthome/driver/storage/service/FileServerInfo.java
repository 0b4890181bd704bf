package com.huawei.smarthome.driver.storage.service;

/**
 * The file server started on a home storage disk, as IHomeStorageService answers it.
 */
public class FileServerInfo {
}
