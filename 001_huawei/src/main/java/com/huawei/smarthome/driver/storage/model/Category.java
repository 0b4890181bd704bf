package com.huawei.smarthome.driver.storage.model;

/**
 * ALL and FOLDER sit beside the media kinds; these values filter file lists and category folder
 * queries.
 */
public enum Category {
    /**
     * ALL
     */
    ALL,

    /**
     * Audio file
     */
    AUDIO,

    /**
     * Folder
     */
    FOLDER,

    /**
     * Document files
     */
    DOCUMENT,

    /**
     * Image file
     */
    IMAGE,

    /**
     * Video files
     */
    VIDEO
}
