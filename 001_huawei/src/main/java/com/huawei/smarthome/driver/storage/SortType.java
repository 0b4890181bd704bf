package com.huawei.smarthome.driver.storage;

/**
 * storage device sort type
 */
public enum SortType {

    /**
     * Ascending alphabetical order
     */
    NAME_ASC,

    /**
     * Descending alphabetical order
     */
    NAME_DES,

    /**
     * Chinese characters pinyin in alphabetical order ascending
     */
    PINYIN_ASC,

    /**
     * Chinese characters according to pinyin to the alphabetical order descending
     */
    PINYIN_DES,

    /**
     * In ascending order of file size
     */
    SIZE_ASC,

    /**
     * In descending order of file size
     */
    SIZE_DES,

    /**
     * The modification time of a file is in ascending order
     */
    TIME_ASC,

    /**
     * The modification time of a file is in descending order
     */
    TIME_DES,

    /**
     * In ascending file format
     */
    TYPE_ASC,

    /**
     * In descending file format
     */
    TYPE_DES,
}
